/*
 * Binds KeyManInfo items into item_key_man views. It reuses FunctionAdapter's RowHolder and static
 * openLink, so key-man items share the row binding and the login gate on tap. The layout must
 * therefore carry the iv_icon and tv_title ids that RowHolder looks up.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.usercenter.KeyManInfo;

import java.util.List;

/**
 * The key-man grid of the user centre: icon over title; a tap opens the item's link.
 */
public class KeyManAdapter extends RecyclerView.Adapter<FunctionAdapter.RowHolder> {

    public Context context;
    public List<KeyManInfo> list;

    public KeyManAdapter(Context context, List<KeyManInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public FunctionAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.item_key_man, parent, false));
    }

    @Override
    public void onBindViewHolder(FunctionAdapter.RowHolder holder, int position) {
        // A new listener on every bind keeps a recycled holder from opening an earlier item's
        // link; the item is final so the listener can capture it.
        final KeyManInfo info = list.get(position);
        holder.bind(info.getMainTitle(), info.getImgUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionAdapter.openLink(context, info.getBizLink(), info.getNeedLogin());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
