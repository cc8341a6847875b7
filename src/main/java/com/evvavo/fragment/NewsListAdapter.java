/*
 * Binds newsData to list rows, giving each item one of three shapes. A null entry becomes the
 * header row holding the view from fragment.addView. An item of type "10" shows the picture layout
 * with a large image and title, and any other item shows the text layout with title, optional
 * summary and thumbnail. Every non-null row also shows author, relative date and read count, and
 * colours its titles by whether fragment.clickstr lists the item. isClicked is shared adapter
 * state, recomputed for each non-null row before use.
 */
package com.evvavo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvavo.json.NewsItem;
import com.evvavo.util.CommonUtils;
import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;

class NewsListAdapter extends BaseAdapter {
    final NewsFragment fragment;
    private LayoutInflater inflater;
    boolean isClicked = false;

    public NewsListAdapter(NewsFragment newsfragment)
    {
        fragment = newsfragment;
        inflater = LayoutInflater.from(newsfragment.sContext);
    }

    public int getCount()
    {
        return fragment.newsData.size();
    }

    public Object getItem(int i)
    {
        return fragment.newsData.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        NewsViewHolder newsviewholder;
        // Position 0 always inflates a new row instead of reusing a recycled one; other positions
        // reuse the holder kept in the view's tag.
        if(view == null || i == 0)
        {
            newsviewholder = new NewsViewHolder(this);
            view = inflater.inflate(R.layout.index_news_item, null);
            newsviewholder.titleContainer = (LinearLayout)view.findViewById(R.id.news_title_layout);
            newsviewholder.contentContainer = (LinearLayout)view.findViewById(R.id.news_content_layout);
            newsviewholder.title = (TextView)view.findViewById(R.id.title);
            newsviewholder.summary = (TextView)view.findViewById(R.id.summary);
            newsviewholder.author = (TextView)view.findViewById(R.id.author);
            newsviewholder.readCount = (TextView)view.findViewById(R.id.news_readcount);
            newsviewholder.date = (TextView)view.findViewById(R.id.news_date);
            newsviewholder.thumbnail = (ImageView)view.findViewById(R.id.news_thumbnail);
            newsviewholder.pictureContainer = (LinearLayout)view.findViewById(R.id.news_picture_layout);
            newsviewholder.pictureImage = (ImageView)view.findViewById(R.id.news_picture);
            // Looked up with the same id as contentContainer, so both fields point to one view.
            newsviewholder.textContainer = (LinearLayout)view.findViewById(R.id.news_content_layout);
            newsviewholder.pictureTitle = (TextView)view.findViewById(R.id.news_picture_title);
            newsviewholder.footer = (RelativeLayout)view.findViewById(R.id.news_footer);
            newsviewholder.collectedMark = (LinearLayout)view.findViewById(R.id.news_collected);
            view.setTag(newsviewholder);
        } else
        {
            newsviewholder = (NewsViewHolder)view.getTag();
        }
        // A null entry shows the gallery header and hides content and footer.
        if(fragment.newsData.get(i) == null)
        {
            newsviewholder.contentContainer.setVisibility(View.GONE);
            newsviewholder.titleContainer.setVisibility(View.VISIBLE);
            // Each bind of a null row adds another child from fragment.addView to this container.
            newsviewholder.titleContainer.addView(fragment.addView(inflater));
            newsviewholder.footer.setVisibility(View.GONE);
            // Records on the fragment that a gallery header row has been bound.
            fragment.isimageGallery = true;
        } else
        {
            // The item counts as read when clickstr is null or contains its pk framed by dashes.
            // For example, pk 42 matches "-7-42-" but not "-142-".
            if(fragment.clickstr == null || fragment.clickstr.indexOf("-" + ((NewsItem)fragment.newsData.get(i)).pk + "-") != -1)
                isClicked = true;
            else
                isClicked = false;
            newsviewholder.titleContainer.setVisibility(View.GONE);
            newsviewholder.contentContainer.setVisibility(View.VISIBLE);
            newsviewholder.author.setText(((NewsItem)fragment.newsData.get(i)).author);
            newsviewholder.footer.setVisibility(View.VISIBLE);
            long readTime = ((NewsItem)fragment.newsData.get(i)).readTime;
            String imageurl = ((NewsItem)fragment.newsData.get(i)).imageurl;
            // Ten thousand or more is shown in units of ten thousand with one decimal and a W, so
            // 12345 becomes "1.2W" while 9999 stays "9999". String.format uses the default locale,
            // so the separator may be a comma.
            if(readTime < 10000L)
                newsviewholder.readCount.setText(String.valueOf(readTime));
            else
                newsviewholder.readCount.setText(String.format("%.1f", readTime / 10000D) + "W");
            newsviewholder.date.setText(CommonUtils.formatRelativeTime(((NewsItem)fragment.newsData.get(i)).createDate));
            // Type "10" selects the picture layout, and any other value selects the text layout.
            // type must not be null here.
            if(((NewsItem)fragment.newsData.get(i)).type.equals("10"))
            {
                newsviewholder.pictureContainer.setVisibility(View.VISIBLE);
                newsviewholder.textContainer.setVisibility(View.GONE);
                newsviewholder.pictureTitle.setText(((NewsItem)fragment.newsData.get(i)).title);
                if(imageurl != null && !imageurl.equals("") && fragment.imageloader != null)
                {
                    // Same rewrite as the gallery: every dot gets an underscore before it, then
                    // the fixed host is prefixed.
                    String resizedUrl = imageurl.replace(".", "_.");
                    fragment.imageloader.displayImage("http://m.newsportal.example" + resizedUrl, newsviewholder.pictureImage);
                }
                if(isClicked)
                    newsviewholder.pictureTitle.setTextColor(fragment.getResources().getColor(R.color.news_read));
                else
                    newsviewholder.pictureTitle.setTextColor(fragment.getResources().getColor(R.color.news_title_unread));
            } else
            {
                newsviewholder.textContainer.setVisibility(View.VISIBLE);
                newsviewholder.pictureContainer.setVisibility(View.GONE);
                // The row's imageurl is also written to the fragment's shared iconurl field, which
                // then decides whether the thumbnail is shown.
                fragment.iconurl = ((NewsItem)fragment.newsData.get(i)).imageurl;
                newsviewholder.title.setText(((NewsItem)fragment.newsData.get(i)).title);
                if(fragment.iconurl != null && !fragment.iconurl.equals(""))
                {
                    newsviewholder.thumbnail.setVisibility(View.VISIBLE);
                    // The thumbnail uses the path unchanged, unlike the picture layout's rewritten
                    // path. With no imageloader the thumbnail stays visible but unloaded.
                    if(imageurl != null && !imageurl.equals("") && fragment.imageloader != null)
                        fragment.imageloader.displayImage("http://m.newsportal.example" + imageurl, newsviewholder.thumbnail);
                } else
                {
                    newsviewholder.thumbnail.setVisibility(View.GONE);
                }
                if(isClicked)
                {
                    newsviewholder.title.setTextColor(fragment.getResources().getColor(R.color.news_read));
                    newsviewholder.summary.setTextColor(fragment.getResources().getColor(R.color.news_read));
                } else
                {
                    newsviewholder.title.setTextColor(fragment.getResources().getColor(R.color.news_title_unread));
                    newsviewholder.summary.setTextColor(fragment.getResources().getColor(R.color.news_summary_unread));
                }
                // A null or empty summary hides the summary line entirely.
                if(((NewsItem)fragment.newsData.get(i)).summary == null || ((NewsItem)fragment.newsData.get(i)).summary.equals(""))
                    newsviewholder.summary.setVisibility(View.GONE);
                else
                {
                    newsviewholder.summary.setVisibility(View.VISIBLE);
                    newsviewholder.summary.setText(((NewsItem)fragment.newsData.get(i)).summary);
                }
                // The mark depends on pk being among the values, not the keys, of
                // MainActivity.collectId.
                if(MainActivity.collectId.containsValue(((NewsItem)fragment.newsData.get(i)).pk))
                    newsviewholder.collectedMark.setVisibility(View.VISIBLE);
                else
                    newsviewholder.collectedMark.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
