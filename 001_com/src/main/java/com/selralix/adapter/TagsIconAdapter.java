/*
 * Shows a fixed list of eight tag keys as cells, each with an icon and a label, and tells the
 * caller's Handler which key the user tapped. getView reuses cells through a ViewHolder stored in
 * the view's tag. It finds the drawable "<key>_tagicon" and the string "<key>" by name. A click
 * sends the key under "seltag" with message code 1.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.Utility;

public class TagsIconAdapter extends BaseAdapter {

    /**
     * Each key is also a resource name, so a new entry needs a drawable named "<key>_tagicon" and
     * a string named "<key>".
     */
    private String[] tagiconlist = {"sf_taiwan", "sf_rock", "sf_boat", "sf_raft", "sf_bank", "sf_lure", "sf_fly", "sf_trolling"};
    private LayoutInflater layoutInflater;
    private Context context;
    private Handler handler;
    /**
     * The message code the Handler receives when a tag is selected.
     */
    private final int HANDLER_KEY_SEL = 1;

    public TagsIconAdapter(Context context, Handler handler) {
        super();
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;

    }


    @Override
    public int getCount() {
        // The count comes straight from the array. getItem and getItemId return fixed
        // placeholders, so callers learn the selected key only through the click message.
        return tagiconlist.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Children are looked up once per inflated cell. Recycled cells get the cached holder back
        // from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.tagicon_item, null);

            holder.tag_grp = (RelativeLayout) convertView.findViewById(R.id.tag_grp);
            holder.tagName = (TextView) convertView.findViewById(R.id.tagname_tv);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.tagicon_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // icon and label are looked up by resource name
        int dr = Utility.getIdFromString(context, tagiconlist[position] + "_tagicon", "drawable");
        // An id of 0 is treated as "not found", and the icon is not set in that case.
        if (dr != 0)
            holder.tagIcon.setImageDrawable(context.getResources().getDrawable(dr));


        int rg = Utility.getIdFromString(context, tagiconlist[position], "string");
        if (rg != 0)
            holder.tagName.setText(context.getResources().getString(rg));


        // The listener is set again on every bind, so a recycled cell reports its current position
        // and not the one it was first built for.
        final int sel = position;
        holder.tag_grp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMessageUtil.sendMessage(tagiconlist[sel], "seltag", handler, HANDLER_KEY_SEL);
            }
        });


        return convertView;
    }

    class ViewHolder {
        private RelativeLayout tag_grp;
        private TextView tagName;
        private ImageView tagIcon;

    }

}
