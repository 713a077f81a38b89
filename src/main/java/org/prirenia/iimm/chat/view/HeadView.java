/*
 * An avatar widget built from an inflated layout: a rounded head image, a group-role badge and a
 * VIP badge. Callers set the badges through setGroupRole and setVipLevel, which map a number to a
 * fixed drawable or hide the badge. setRound switches the head image between oval and non-oval.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;

import app.util.AppConfig;
import org.prirenia.iimm.chat.R;

public class HeadView extends RelativeLayout {
    public View root;
    public RoundedImageView headImage;
    public ImageView groupRoleImage;
    public ImageView vipImage;

    public HeadView(Context context) {
        super(context);
        initView();
    }


    public HeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Inflating with a parent attaches the layout to this view and returns this view, so root
        // is this and the children are found in it.
        root = inflate(this.getContext(), R.layout.view_head, this);
        headImage = root.findViewById(R.id.head_image);
        groupRoleImage = root.findViewById(R.id.group_role_image);
        vipImage = root.findViewById(R.id.vip_image);
        // The VIP badge starts hidden until setVipLevel gives it a known positive level.
        vipImage.setVisibility(GONE);
    }

    public ImageView getHeadImage() {
        return headImage;
    }

    public ImageView getImage() {
        return groupRoleImage;
    }

    public void setGroupRole(Integer role) {
        // A null role, and any role other than 1 or 2, hides the badge. Roles 1 and 2 each pick
        // one of two drawables: the first when AppConfig.themeMode is 0, the second for any other
        // mode.
        if (role == null) groupRoleImage.setVisibility(GONE);
        else switch (role) {
            case 1:
                if(AppConfig.themeMode==0){
                    groupRoleImage.setImageResource(2131623976);
                }else {
                    groupRoleImage.setImageResource(2131623975);
                }
                groupRoleImage.setVisibility(VISIBLE);
                break;
            case 2:
                if(AppConfig.themeMode==0){
                    groupRoleImage.setImageResource(2131623974);
                }else {
                    groupRoleImage.setImageResource(2131623973);
                }
                groupRoleImage.setVisibility(VISIBLE);
                break;
            default:
                groupRoleImage.setVisibility(GONE);
        }
    }

    public void setRound(boolean isRound) {
        // Delegates to RoundedImageView.setOval, which draws the image as an oval when true.
        headImage.setOval(isRound);
    }

    public void setVipLevel(int vipLevel) {
        // Hidden first so a reused view drops its previous badge. Levels 1 to 10 each show their
        // own drawable, while 0 and negatives leave it hidden, and values above 10 are hidden
        // again in default.
        vipImage.setVisibility(GONE);

        if (vipLevel > 0) {
            vipImage.setVisibility(VISIBLE);
            switch (vipLevel) {
                case 1:
                    vipImage.setImageResource(2131624025);
                    break;

                case 2:
                    vipImage.setImageResource(2131624027);
                    break;

                case 3:
                    vipImage.setImageResource(2131624028);
                    break;

                case 4:
                    vipImage.setImageResource(2131624029);
                    break;

                case 5:
                    vipImage.setImageResource(2131624030);
                    break;

                case 6:
                    vipImage.setImageResource(2131624031);
                    break;

                case 7:
                    vipImage.setImageResource(2131624032);
                    break;

                case 8:
                    vipImage.setImageResource(2131624033);
                    break;

                case 9:
                    vipImage.setImageResource(2131624034);
                    break;

                case 10:
                    vipImage.setImageResource(2131624026);
                    break;

                default:
                    vipImage.setVisibility(GONE);
            }
        }
    }
}
