/*
 * Supplies ListView rows for a list of MenuApp items, each showing a title and an icon resource.
 * Every getView call first clears focus from whatever view in the hosting Activity holds it, then
 * inflates a new row. Item ids are simply positions.
 */
package com.melnozo.resume.usa.adapterlistview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.object.MenuApp;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuListViewAdapter extends BaseAdapter {

    private List<MenuApp> menuList;
    private Context context;

    public MenuListViewAdapter(Context context, List<MenuApp> menuList) {
        super();
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return this.menuList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the MenuApp at that position; an out-of-range index throws from the list.
        return this.menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The constructor's context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        View currentFocus = ((Activity) context).getCurrentFocus();

        if (currentFocus != null)
            currentFocus.clearFocus();

        MenuApp menu = menuList.get(position);

        LayoutInflater layoutInflater = (LayoutInflater) this.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is ignored, so a new row is inflated on every call, even when scrolling.
        View view = layoutInflater.inflate(R.layout.adapter_listview_menu, null);

        TextView textViewTitulo = (TextView) view.findViewById(R.id.textViewTitulo);
        textViewTitulo.setText(menu.getTitulo());


        ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
        // The resource is set directly so the icon shows at once; the Picasso call below then
        // loads the same resource id into the same view.
        imageViewIcon.setImageResource(menu.getIcon());
        Picasso.with(context).load(menu.getIcon()).into(imageViewIcon);

        return view;
    }

}
