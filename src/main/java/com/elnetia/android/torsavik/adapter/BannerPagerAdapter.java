/*
 * Supplies the pages of a ViewPager carousel from a list of tutorial pages, one inflated view per
 * entry showing its title and an image. The pager calls instantiateItem to build and attach a
 * page, uses isViewFromObject to match the returned key back to that view, and calls destroyItem
 * to detach it. Images are fetched through the injected ImageService after the view is already in
 * the container.
 */
package com.elnetia.android.torsavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

import torsavik.ticket.TutorialPage;

import com.elnetia.android.service.ImageService;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private final List<TutorialPage> banners;
    private final ImageService imageService;
    private final Context context;

    public BannerPagerAdapter(Context context, List<TutorialPage> banners, ImageService imageService) {
        this.context = context;
        this.banners = banners;
        this.imageService = imageService;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be detached directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps PagerAdapter's default, which reports positions as unchanged, so existing pages
        // are not rebuilt on a data refresh.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        final TutorialPage banner = banners.get(pos);
        // Inflated with attachToRoot false and then added by hand below, because the pager expects
        // instantiateItem itself to attach the page.
        View itemView = LayoutInflater.from(context).inflate(ItemTypes.banner_page_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(ViewIds.banner_image);
        TextView textView = (TextView) itemView.findViewById(ViewIds.banner_title);
        textView.setText(banner.getTitle());
        container.addView(itemView);

        imageService.loadImageInto(banner.getImageUrl(), imageView);

        // The view doubles as the page key, which is why isViewFromObject can compare by identity.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
