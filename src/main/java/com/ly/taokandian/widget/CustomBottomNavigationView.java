/*
 * Wraps the support library bottom navigation bar to show and remove small text-less badge dots on
 * its items, swap the home item's title, and hide item icons. Each helper reaches the items
 * through the first child view, which it casts to BottomNavigationMenuView, and then looks up
 * children by position. Every constructor calls init, which removes icon tinting and hides each
 * item's icon. Badges are built only after the item has been laid out, so they are positioned from
 * real widths.
 */
package com.ly.taokandian.widget;

import android.content.Context;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.LogUtils;

import q.rorbin.badgeview.QBadgeView;

/**
 * 封装 {@link BottomNavigationView}，用来显示气泡
 */

public class CustomBottomNavigationView extends BottomNavigationView {

    private static final String TAG = "CustomBottomNavigationView";

    public CustomBottomNavigationView(Context context) {
        super(context);
        init();
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // Passing null removes the tint list, so icons keep their own drawable colors instead of
        // being recolored by checked state.
        setItemIconTintList(null);
        adjustNavigationIcoSize();
    }

    /**
     * 显示指定item的气泡
     * @param index 第几个item
     */
    public void showBadgeView(int index){
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView)getChildAt(0);
        // An index past the last item is ignored rather than throwing.
        if(index >= bottomNavigationMenuView.getChildCount()){
            return;
        }
        ViewGroup item = (ViewGroup)bottomNavigationMenuView.getChildAt(index);
        // A QBadgeView already among the item's children means a badge is showing, so returning
        // here keeps repeated calls from stacking badges.
        for(int i=0; i<item.getChildCount(); i++){
            if(item.getChildAt(i) instanceof QBadgeView){
                return;
            }
        }
        final ViewGroup finalItem = item;
        final View navIcon = item.findViewById(R.id.icon);
        // Posting defers measurement until after layout, when getWidth no longer returns zero for
        // a freshly attached item.
        finalItem.post(() -> {
            int itemWidth = finalItem.getWidth() / 2;
            // If the item still has no width, no badge is created on this call.
            if(itemWidth <= 0){
                return;
            }
            int navIconWidth = navIcon.getWidth();
            LogUtils.d(TAG, "showBadgeView-->iconWidth:" + navIconWidth + " itemWidth:" + itemWidth);
            // The horizontal offset is half the item width minus the icon width; for example, an
            // item 200 px wide with a 48 px icon gives 100 - 48 = 52, and the vertical offset is
            // fixed at 5.
            new QBadgeView(getContext())
                    .bindTarget(finalItem)
                    .setShowShadow(false)
                    .setGravityOffset(itemWidth - navIconWidth,5, false)
                    .setBadgeText("");
        });
    }

    /**
     * 隐藏指定item的气泡
     * @param index 第几个item
     */
    public boolean hideBadgeView(int index){
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView)getChildAt(0);
        if(index >= bottomNavigationMenuView.getChildCount()){
            return false;
        }
        ViewGroup item = (ViewGroup)bottomNavigationMenuView.getChildAt(index);
        boolean result = false;
        // Removes every badge child found and reports true if at least one was removed.
        for(int i=0; i<item.getChildCount(); i++){
            View child = item.getChildAt(i);
            LogUtils.d(TAG, "" + (child instanceof  QBadgeView));
            if(child instanceof QBadgeView){
                ViewGroup parent = (ViewGroup) child.getParent();
                parent.removeView(child);
                result = true;
            }
        }
        return result;
    }

    /**
     * Switches the home item's title between the refresh text and the normal home title.
     */
    public void refreshNavigationHome(boolean refresh){
        MenuItem menuItem = getMenu().findItem(R.id.navigation_home);
        if(refresh){
            menuItem.setTitle(R.string.refresh);
        } else {
            menuItem.setTitle(R.string.title_home);
        }
    }

    public void adjustNavigationIcoSize() {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView)getChildAt(0);
        for(int i=0; i < bottomNavigationMenuView.getChildCount(); i++){
            // GONE rather than INVISIBLE, so the icon takes no space in the item's layout.
            bottomNavigationMenuView.getChildAt(i).findViewById(R.id.icon).setVisibility(GONE);
        }
    }

    /**
     * Overload that targets a single item by position, leaving the bar's own visibility untouched.
     */
    public void setVisibility(int index, int visibility){
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView)getChildAt(0);
        View view = bottomNavigationMenuView.getChildAt(index);
        view.setVisibility(visibility);
    }
}
