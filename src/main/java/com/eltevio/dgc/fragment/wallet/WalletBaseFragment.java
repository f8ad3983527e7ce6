/*
 * Shared base for the wallet tabs. initView creates the loading dialog and posts a request for the
 * wallet entity's currency data. PointsCallback delivers the parsed result to onPointsLoaded,
 * which subclasses override to fill their views. setWalletEntity must be called before initView,
 * or no request is sent.
 */
package com.eltevio.dgc.fragment.wallet;

import android.view.View;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.activity.wallet.PointsActivity;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.widget.custom.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.zbzq.R;

public abstract class WalletBaseFragment extends BaseFragment {
    private OCTitleLayout titleLayout;
    private WalletEntity walletEntity;
    /**
     * Package-visible so PointsCallback can hide it when the response arrives.
     */
    LoadingDialog loadingDialog;

    public void setWalletEntity(WalletEntity walletEntity) {
        this.walletEntity = walletEntity;
    }

    @Override
    public void initView(View parentView) {
        loadingDialog = new LoadingDialog(parentView.getContext());
        loadPoints();
    }

    private void loadPoints() {
        if (getContext() == null) {
            return;
        }
        // Without an entity, nothing is requested and no dialog is shown.
        if (walletEntity != null) {
            loadingDialog.showLoading(getString(R.string.xlistview_header_hint_loading));
            String url = ImageUrls.getUrl(getActivity(), R.string.wallet_points_url);
            // Parameters are passed as name/value pairs: app kind, currency id, currency type and
            // account id.
            new HttpRequest(new PointsCallback(this)).post(url, false, "app_kind", getString(R.string.ibg_kind), "currency_id", walletEntity.getCurrency_id(), "currency_type", walletEntity.getCurrency_type(), "account_id", walletEntity.getAccount_id());
        }
    }

    protected void onPointsLoaded(PointsApi pointsApi) {
        if (isAdded()) {
            // The title bar is found only when the host is PointsActivity; once found, it stays
            // cached in the field.
            if (getContext() != null && getContext() instanceof PointsActivity) {
                titleLayout = ((PointsActivity) getContext()).getTitleLayout();
            }
            if (titleLayout != null) {
                titleLayout.setTitleText(pointsApi.getCurrency_name() + "");
                titleLayout.getRightBtn().setText(pointsApi.getCurrency_name() + getString(R.string.oc_point_details));
            }
        }
    }

    public void refresh() {
        if (isAdded()) {
            loadPoints();
        }
    }
}
