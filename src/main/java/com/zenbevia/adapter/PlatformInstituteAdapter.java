/*
 * Binds IndexListBean rows to item_platform_institute views and reports each add-button tap, by
 * row position, to the one AddToHosption listener the owner sets. The list is held by reference,
 * not copied, so a change to a bean's isCan shows the next time getView binds that row. The
 * adapter never changes the data itself; the listener decides what an add does.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.IndexListBean;

import java.util.List;

/** Rows of platform tools, each with a button that adds it to the hospital. */
public class PlatformInstituteAdapter extends BaseAdapter {
    private final Context context;
    private final List<IndexListBean> list;
    /**
     * Null until setAddToHosption runs; taps made before then are ignored.
     */
    private AddToHosption addToHosption;

    public interface AddToHosption {
        void ToHosption(int position);
    }

    public PlatformInstituteAdapter(Context context, List<IndexListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setAddToHosption(AddToHosption addToHosption) {
        this.addToHosption = addToHosption;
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
        // The id is the position, so it is only stable while the list keeps its order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are recycled, so every call below resets the text, the enabled state and the
        // listener; none of them may be left from the row the view showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_platform_institute, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_index_name)).setText(list.get(position).getIndexName());
        // A row already added to the hospital (isCan 1) can't be added again.
        View add = convertView.findViewById(R.id.btn_add);
        // Any isCan other than 0 disables the button, not just 1; for example, isCan 2 also
        // disables it.
        add.setEnabled(list.get(position).getIsCan() == 0);
        // A new listener is made on each bind so that it captures this call's position and
        // replaces the one a recycled view still holds.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addToHosption != null) {
                    addToHosption.ToHosption(position);
                }
            }
        });
        return convertView;
    }
}
