/*
 * Binds a list of row beans to list_row views: getCount and getItem read the list directly, the
 * item id is the position itself, and getView fills one row, reusing a recycled row when one is
 * offered.
 */
package ws.raldavik.test2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Shows each row bean in list_row: its picture from the site (Glide) and its three texts. The
 * other screens' list adapters are this class under their own names.
 */
public class ListbaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as given, not copied, so later changes to the list show once the adapter is told to
     * redraw.
     */
    private List<? extends newsBeanclass> beans;

    public ListbaseAdapter(Context context, List<? extends newsBeanclass> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
        }
        // Every text is set on each call, so a reused row never keeps an earlier bean's values.
        newsBeanclass bean = beans.get(position);
        ((TextView) row.findViewById(R.id.row_title)).setText(bean.getTitle());
        ((TextView) row.findViewById(R.id.row_subtitle)).setText(bean.getSubtitle());
        ((TextView) row.findViewById(R.id.row_extra)).setText(bean.getShop());
        // Loaded with the application context so the request is not bound to one screen; the
        // bean's path is joined to the site root as given, and the placeholder shows until the
        // cropped picture arrives.
        Glide.with(context.getApplicationContext())
                .load("http://www.company.example/" + bean.getImage())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loaing))
                .into((ImageView) row.findViewById(R.id.row_image));
        return row;
    }
}
