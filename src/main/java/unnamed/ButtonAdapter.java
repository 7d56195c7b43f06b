/*
 * Binds a list of ButtonInfo to grid items. Each item shows its title and an image loaded from its
 * URL, and a tap passes the button's link to WebLauncher under the key "url", with click-tracking
 * calls around it. Holder looks up the icon and title views once per inflated item.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.mvp.bean.gbusiness.ButtonInfo;

import java.util.List;

/**
 * The home page's function buttons: icon and title; a tap opens the button's link.
 */
public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.Holder> {
    public Context context;
    public List<ButtonInfo> list;

    public ButtonAdapter(Context context, List<ButtonInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_main_button, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Declared final so the click listener captures this binding's item. A recycled holder
        // gets a new listener on every bind, so a tap never opens an earlier item's link.
        final ButtonInfo info = list.get(position);
        holder.title.setText(info.getMainTitle());
        ImageLoader.loadImage(context, info.getImgUrl(), holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tracker calls wrap the launch; onClickEnd runs only if WebLauncher.open
                // returns without throwing.
                ClickTracker.onClickStart(v, this);
                Bundle bundle = new Bundle();
                bundle.putString("url", info.getBizLink());
                WebLauncher.open(context, bundle, true);
                ClickTracker.onClickEnd();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_item_icon);
            title = view.findViewById(R.id.tv_item_title);
        }
    }
}
