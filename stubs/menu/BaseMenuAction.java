// Stand-in for the host's "more" menu entry: holds its MenuInfo; subclasses handle the click.
package menu;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.yy.dreamer.bottomsheet.model.MenuInfo;

public class BaseMenuAction {
    private MenuInfo data;

    public void onClick(Context context, FragmentManager fragmentManager, MenuCallback callback) {
    }

    public void setData(MenuInfo data) {
        this.data = data;
    }

    public MenuInfo getData() {
        return data;
    }
}
