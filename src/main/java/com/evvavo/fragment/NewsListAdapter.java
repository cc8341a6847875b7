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

/**
 * Binds newsData to rows. A null entry marks where the image gallery header goes. Every other
 * entry is a NewsItem.
 */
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
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        NewsViewHolder newsviewholder;
        // Position 0 always inflates a new row. Other positions reuse the holder stored through
        // setTag.
        if(view == null || i == 0)
        {
            newsviewholder = new NewsViewHolder(this);
            view = inflater.inflate(0x7f030010, null);
            newsviewholder.titleContainer = (LinearLayout)view.findViewById(0x7f0a0054);
            newsviewholder.contentContainer = (LinearLayout)view.findViewById(0x7f0a0058);
            newsviewholder.title = (TextView)view.findViewById(0x7f0a000e);
            newsviewholder.summary = (TextView)view.findViewById(0x7f0a000f);
            newsviewholder.author = (TextView)view.findViewById(0x7f0a0010);
            newsviewholder.readCount = (TextView)view.findViewById(0x7f0a005d);
            newsviewholder.date = (TextView)view.findViewById(0x7f0a0011);
            newsviewholder.thumbnail = (ImageView)view.findViewById(0x7f0a0059);
            newsviewholder.pictureContainer = (LinearLayout)view.findViewById(0x7f0a0055);
            newsviewholder.pictureImage = (ImageView)view.findViewById(0x7f0a0057);
            // Uses the same id as contentContainer, so both fields point to one view and hiding
            // either hides both.
            newsviewholder.textContainer = (LinearLayout)view.findViewById(0x7f0a0058);
            newsviewholder.pictureTitle = (TextView)view.findViewById(0x7f0a0056);
            newsviewholder.footer = (RelativeLayout)view.findViewById(0x7f0a005a);
            newsviewholder.collectedMark = (LinearLayout)view.findViewById(0x7f0a005e);
            view.setTag(newsviewholder);
        } else
        {
            newsviewholder = (NewsViewHolder)view.getTag();
        }
        // A null entry shows the gallery header and hides content and footer. 8 is View.GONE and 0
        // is View.VISIBLE.
        if(fragment.newsData.get(i) == null)
        {
            newsviewholder.contentContainer.setVisibility(8);
            newsviewholder.titleContainer.setVisibility(0);
            newsviewholder.titleContainer.addView(fragment.addView(inflater));
            newsviewholder.footer.setVisibility(8);
            fragment.isimageGallery = true;
        } else
        {
            // clickstr holds clicked pks wrapped in dashes. Pk 42 matches "-42-", so "-142-" alone
            // does not match. A null clickstr marks every row as clicked.
            if(fragment.clickstr == null || fragment.clickstr.indexOf((new StringBuilder("-")).append(((NewsItem)fragment.newsData.get(i)).pk).append("-").toString()) != -1)
                isClicked = true;
            else
                isClicked = false;
            newsviewholder.titleContainer.setVisibility(8);
            newsviewholder.contentContainer.setVisibility(0);
            newsviewholder.author.setText(((NewsItem)fragment.newsData.get(i)).author);
            newsviewholder.footer.setVisibility(0);
            long readTime = ((NewsItem)fragment.newsData.get(i)).readTime;
            String imageurl = ((NewsItem)fragment.newsData.get(i)).imageurl;
            // Counts below 10000 show unchanged. Larger counts show in ten-thousands with one
            // decimal and a W: 12345 becomes "1.2W". The decimal mark follows the default locale.
            if(readTime < 10000L)
                newsviewholder.readCount.setText((new StringBuilder(String.valueOf(readTime))).toString());
            else
                newsviewholder.readCount.setText((new StringBuilder(String.valueOf(String.format("%.1f", new Object[] {
                    Double.valueOf((double)readTime / 10000D)
                })))).append("W").toString());
            newsviewholder.date.setText(CommonUtils.formatRelativeTime(((NewsItem)fragment.newsData.get(i)).createDate));
            // Type "10" gives a picture row. type must be non-null here, or equals throws.
            if(((NewsItem)fragment.newsData.get(i)).type.equals("10"))
            {
                newsviewholder.pictureContainer.setVisibility(0);
                newsviewholder.textContainer.setVisibility(8);
                newsviewholder.pictureTitle.setText(((NewsItem)fragment.newsData.get(i)).title);
                if(imageurl != null && !imageurl.equals("") && fragment.imageloader != null)
                {
                    // Picture rows use the dot-rewritten URL, while text-row thumbnails below use
                    // imageurl unchanged.
                    String resizedUrl = imageurl.replace(".", "_.");
                    fragment.imageloader.displayImage((new StringBuilder("http://m.newsportal.example")).append(resizedUrl).toString(), newsviewholder.pictureImage);
                }
                if(isClicked)
                    newsviewholder.pictureTitle.setTextColor(fragment.getResources().getColor(0x7f0600a4));
                else
                    newsviewholder.pictureTitle.setTextColor(fragment.getResources().getColor(0x7f0600a2));
            } else
            {
                newsviewholder.textContainer.setVisibility(0);
                newsviewholder.pictureContainer.setVisibility(8);
                // iconurl is shared fragment state, overwritten by every text row that is bound.
                fragment.iconurl = ((NewsItem)fragment.newsData.get(i)).imageurl;
                newsviewholder.title.setText(((NewsItem)fragment.newsData.get(i)).title);
                // Thumbnail visibility follows iconurl, which holds this row's imageurl.
                if(fragment.iconurl != null && !fragment.iconurl.equals(""))
                {
                    newsviewholder.thumbnail.setVisibility(0);
                    if(imageurl != null && !imageurl.equals("") && fragment.imageloader != null)
                        fragment.imageloader.displayImage((new StringBuilder("http://m.newsportal.example")).append(imageurl).toString(), newsviewholder.thumbnail);
                } else
                {
                    newsviewholder.thumbnail.setVisibility(8);
                }
                // Clicked rows use one colour for both title and summary. Unclicked rows use
                // separate title and summary colours.
                if(isClicked)
                {
                    newsviewholder.title.setTextColor(fragment.getResources().getColor(0x7f0600a4));
                    newsviewholder.summary.setTextColor(fragment.getResources().getColor(0x7f0600a4));
                } else
                {
                    newsviewholder.title.setTextColor(fragment.getResources().getColor(0x7f0600a2));
                    newsviewholder.summary.setTextColor(fragment.getResources().getColor(0x7f0600a3));
                }
                // A null or empty summary hides the view rather than showing blank text.
                if(((NewsItem)fragment.newsData.get(i)).summary == null || ((NewsItem)fragment.newsData.get(i)).summary.equals(""))
                    newsviewholder.summary.setVisibility(8);
                else
                {
                    newsviewholder.summary.setVisibility(0);
                    newsviewholder.summary.setText(((NewsItem)fragment.newsData.get(i)).summary);
                }
                // Shown when pk is among the values of MainActivity.collectId. Only text rows
                // update this mark.
                if(MainActivity.collectId.containsValue(((NewsItem)fragment.newsData.get(i)).pk))
                    newsviewholder.collectedMark.setVisibility(0);
                else
                    newsviewholder.collectedMark.setVisibility(8);
            }
        }
        return view;
    }
}
