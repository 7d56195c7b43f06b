/*
 * Feeds saved LoginInfoBean entries to a list view, showing each phone number in
 * item_login_history. The filter ignores the typed text and returns the full list every time, then
 * notifies the view. Suggestions therefore never narrow, and a row's position always matches its
 * list index. convertResultToString gives the phone number as the text for a picked row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.LoginInfoBean;

import java.util.List;

/**
 * The saved accounts under the phone field, in the list's order. The filter keeps every entry, so a
 * row's position is its index in the list.
 */
public class LoginHistoryAdapter extends BaseAdapter implements Filterable {
    public List<LoginInfoBean> list;
    public Context context;

    public LoginHistoryAdapter(List<LoginInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated. The phone text is set again on every call, so a
        // reused row never shows an old number.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_login_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_history_phone)).setText(list.get(position).getPhone());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The constraint is never read; every query yields the same list object and its
                // current size.
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not read here. The adapter already reads list directly, so a
                // redraw is all that is needed.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The Filter passes items from getItem, which are LoginInfoBean objects; any other
                // type makes this cast fail.
                return ((LoginInfoBean) resultValue).getPhone();
            }
        };
    }
}
