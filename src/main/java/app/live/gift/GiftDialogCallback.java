/*
 * Holds the GiftDialog that GiftPagerAdapter reads back by casting its callback.
 */
package app.live.gift;

/*
*直播间礼物弹窗回调类
**/
public final class GiftDialogCallback implements GiftDialog.GiftPageCallback {
    public final GiftDialog dialog;

    /*构造回调对象*/
    public GiftDialogCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }
}
