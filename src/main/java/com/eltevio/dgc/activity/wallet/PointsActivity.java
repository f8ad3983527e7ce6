package com.eltevio.dgc.activity.wallet;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.PointsDetailsEntity;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.fragment.wallet.BalanceFragment;
import com.eltevio.dgc.fragment.wallet.PointsFragment;
import com.eltevio.dgc.fragment.wallet.WalletBaseFragment;
import com.eltevio.dgc.util.currency.CurrencyUtil;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.wallet.PointsDetailsAdapter;
import com.eltevio.dgc.wallet.WalletAdapter;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import java.util.List;

import selnotia.zbzq.R;

/**
 * One currency of the wallet (the WalletEntity under WalletAdapter's name): points or the balance;
 * the title's button shows its details. Coming back to it reloads it, and the change is handed back (result 9000).
 */
public class PointsActivity extends BaseFragmentActivity {
    private OCTitleLayout titleLayout;
    private WalletEntity walletEntity;
    private WalletBaseFragment fragment;

    static class DetailsApi extends ResultApi {
        List<PointsDetailsEntity> list;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_points);
    }

    @Override
    protected void initView() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.getRightExpandLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetails();
            }
        });
    }

    @Override
    protected void initData() {
        walletEntity = (WalletEntity) getIntent().getSerializableExtra(WalletAdapter.class.getName());
        fragment = walletEntity.getCurrency_type() == CurrencyUtil.TYPE_MONEY ? new BalanceFragment() : new PointsFragment();
        fragment.setWalletEntity(walletEntity);
        getSupportFragmentManager().beginTransaction().add(R.id.points_fragment_container, fragment).commit();
    }

    public OCTitleLayout getTitleLayout() {
        return titleLayout;
    }

    private void showDetails() {
        final PointsDetailsAdapter adapter = new PointsDetailsAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        new AlertDialog.Builder(this).setTitle(titleLayout.getRightBtn().getText()).setView(list).show();
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                DetailsApi api = new Gson().fromJson(response.result, DetailsApi.class);
                if (api.isRet()) {
                    adapter.setData(api.list);
                } else {
                    showToast("" + api.getMsg());
                }
            }
        }).post(ImageUrls.getUrl(this, R.string.wallet_points_details_url), false, "app_kind", getString(R.string.ibg_kind),
                "currency_id", walletEntity.getCurrency_id(), "currency_type", walletEntity.getCurrency_type());
    }

    /** Back from a top-up (result 9000) or from the withdrawal screens (which answer nothing): shown again and handed back. */
    @Override
    protected void onRestart() {
        super.onRestart();
        fragment.refresh();
        setResult(9000);
    }
}
