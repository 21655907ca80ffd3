/*
 * Feeds an adapter view with news rows, each showing a title, a shortened content text and an
 * image loaded by Picasso, on alternating grey backgrounds. A row is inflated only when no
 * recycled view is offered, and its NewsViewHolder is stored as the view's tag. Later calls with
 * that view then skip the view lookups. The list given to the constructor is the same list the
 * base ArrayAdapter reads, and setNewsList refills it in place.
 */
package com.elvitro.services.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.elvitro.services.R;
import com.elvitro.services.model.News;
import com.elvitro.services.util.Utils;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<News> {

    private final LayoutInflater inflater;
    /**
     * This is the same instance passed to super, so changes made here also change what the base
     * adapter counts and returns.
     */
    private final List<News> objects;

    public NewsAdapter(Context context, List<News> objects) {
        super(context, R.layout.element_news_at_list, objects);

        this.objects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        NewsViewHolder holder;

        // A recycled row already carries its holder, set as the tag when it was first inflated.
        if (convertView != null) {
            holder = (NewsViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.element_news_at_list, parent, false);
            holder = new NewsViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Even positions (0, 2, 4) get LIGHT_GREY_1 and odd ones get LIGHT_GREY_2_5, which gives
        // striped rows. Both branches set a colour, so a reused row never keeps its old stripe.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.LIGHT_GREY_1));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.LIGHT_GREY_2_5));
        }

        holder.title.setText(objects.get(position).getTitle());
        holder.subtitle.setText(Utils.titleCut(objects.get(position).getContent()));

        // The image is scaled to a 200 by 130 box, and centerCrop fills the box by cropping
        // whatever overflows.
        Picasso.with(getContext()).load(objects.get(position).getImageUrl()).resize(200, 130).centerCrop().into(holder.image);

        return convertView;
    }

    /**
     * Passing the adapter's own list leaves it empty, because clear runs before addAll copies from
     * it.
     */
    public void setNewsList(List<News> newsList) {
        objects.clear();
        objects.addAll(newsList);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife through the generated
     * NewsAdapter$NewsViewHolder_ViewBinding.
     */
    static class NewsViewHolder {

        @BindView(R.id.newsImage)
        ImageView image;
        @BindView(R.id.newsTitle)
        TextView title;
        @BindView(R.id.newsSubtitle)
        TextView subtitle;

        NewsViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
