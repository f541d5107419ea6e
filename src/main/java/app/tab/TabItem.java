/*
 * Builds one tab entry. The constructor inflates the view_tab layout through the application
 * instance, finds its icon and text views, and sets the label text once. applyNormalState and
 * applySelectedState then swap the icon resource and text colour on those same views and return
 * the same view object, so a caller can change a tab's look without inflating it again.
 */
package app.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.R;

public class TabItem {
    public String title;
    public @DrawableRes int normalIconRes;
    public @DrawableRes int selectedIconRes;
    public Fragment fragment;

    public View view;
    public TextView label;
    public ImageView icon;

    public TabItem(String title_, @DrawableRes int normalIconRes_, @DrawableRes int selectedIconRes_, Fragment fragment_) {
        title = title_;
        normalIconRes = normalIconRes_;
        selectedIconRes = selectedIconRes_;
        fragment = fragment_;
        // With a null parent the layout root's layout parameters are not applied, so whatever
        // attaches this view decides its size.
        view = LayoutInflater.from(App.getInstance()).inflate(R.layout.view_tab, null);
        icon = view.findViewById(R.id.tabImg);
        label = view.findViewById(R.id.tabText);
        label.setText(title_);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public View applyNormalState() {
        icon.setImageResource(normalIconRes);
        label.setTextColor(App.getInstance().getResources().getColor(R.color.colorTextTab));
        return view;
    }

    public View applySelectedState() {
        icon.setImageResource(selectedIconRes);
        label.setTextColor(App.getInstance().getResources().getColor(R.color.colorTextTabSelected));
        return view;
    }

    public String getTitle() {
        return title;
    }
}
