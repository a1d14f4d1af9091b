/*
 * Serves as one layout-change listener for four kinds of owner, chosen by kind: 0 a TopSnackbar, 1
 * a LoadingButton, 2 a bottom navigation item, and any other value an OverlayHost. target must
 * match the kind, because each branch casts it. Kind 1 removes itself after its first call and
 * kind 0 clears the snackbar view's listener, while kind 2 and the default branch act on every
 * layout pass.
 */
package com.fenroto.android;

import android.graphics.Rect;
import android.view.View;

import com.ixnoza.loadingbutton.LoadingButton;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

   public final Object target;
   public final int kind;

   public LayoutChangeHandler(int kind, Object rawSelf) {
		this.kind = kind;
		this.target = rawSelf;
   }

   @Override // android.view.View.OnLayoutChangeListener
   public void onLayoutChange(final View v, int left, int top,
		 int right, int bottom, int oldLeft,
		 int oldTop, int oldRight, int oldBottom) {
	   switch (kind) {
		   case 0:
			   {
				   final TopSnackbar snackbar = (TopSnackbar) target;
				   snackbar.view.setOnLayoutChangeListener(null);
				   // With accessibility enabled, showNext runs instead of either animation;
				   // otherwise a true enabled selects animateOut and false selects animateIn.
				   if (!snackbar.accessibilityManager.isEnabled()) {
					   if (snackbar.enabled) {
						   snackbar.animateOut();
					   } else {
						   snackbar.animateIn();
					   }
				   } else {
					   snackbar.showNext();
				   }
				   break;
			   }
		   case 1:
		   		final LoadingButton rawThis1 = (LoadingButton) target;
		   		int i = LoadingButton.O;
				rawThis1.c();
				rawThis1.d();
				// Removed after c and d run, so the button reacts to its first layout only.
				rawThis1.removeOnLayoutChangeListener(this);
				break;
		   case 2:
		   	   final BottomNavigationItemView rawThis = (BottomNavigationItemView) target;
		   	   View view = rawThis.findViewById(com.google.android.material.R.id.icon);
	   		   // Badge bounds follow the icon only while it is visible and the item has a badge.
	   		   if (view.getVisibility() == View.VISIBLE) {
	   			   final View icon = rawThis.findViewById(com.google.android.material.R.id.icon);
	   			   // The item is expected two levels below the BottomNavigationView; the badge is
	   			   // looked up by the item's menu id and may be absent.
	   			   final BadgeDrawable badgeDrawable = ((BottomNavigationView) rawThis.getParent().getParent()).getBadge(rawThis.getItemData().getItemId());
	   			   if (badgeDrawable != null) {
	   				   Rect rect = new Rect();
	   				   icon.getDrawingRect(rect);
	   				   // The badge takes the icon's drawing rect as its bounds, then its
	   				   // coordinates are anchored to the icon view.
	   				   badgeDrawable.setBounds(rect);
	   				   badgeDrawable.updateBadgeCoordinates(icon, null);
	   			   }
	   		   }
	   		   break;
		   default:
		   	   final OverlayHost host = (OverlayHost) target;
	   		   host.getClass();
			   final int[] outLocation = new int[2];
			   // Only the x screen coordinate is kept; visibleFrame is filled in place with the
			   // window's visible display area.
			   v.getLocationOnScreen(outLocation);
			   host.screenX = outLocation[0];
			   v.getWindowVisibleDisplayFrame(host.visibleFrame);
	   }
   }
}
