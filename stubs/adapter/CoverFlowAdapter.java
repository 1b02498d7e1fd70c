// Stand-in for the FancyCoverFlow library's adapter: a BaseAdapter whose items come from getView(position, reusableView).
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return getView(position, convertView);
    }

    public abstract View getView(int position, View reusableView);
}
