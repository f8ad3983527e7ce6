/*
 * Maps a checked radio id to a 1-based size flag on the ImageUploadLayout, then applies the flag
 * and refreshes the layout.
 */
package selnotia.widget;

import android.widget.RadioGroup;

import selnotia.util.LogUtil;

class SizeFlagCheckListener implements RadioGroup.OnCheckedChangeListener
{
  final ImageUploadLayout layout;

  SizeFlagCheckListener(final ImageUploadLayout layout) {
    this.layout = layout;
  }

  @Override
    public void onCheckedChanged(RadioGroup group,int checkedId)
    {
      for (int i = 0;i < layout.sizeFlagIds.length;i++)
      {
        if (layout.sizeFlagIds[i] == checkedId)
        {
          // Example: if checkedId equals sizeFlagIds[2], sizeFlag becomes 3. An id not in the
          // array changes nothing.
          layout.sizeFlag = i + 1;
          layout.applySizeFlag();
          layout. refreshLayout();

          LogUtil.debug(layout.TAG,"now size-flag:"+layout.sizeFlag);

          break;
        }
      }
    }
}
