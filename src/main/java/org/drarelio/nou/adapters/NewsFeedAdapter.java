/*
 * Binds social-network posts to cards and styles each card by its account name. Twitter posts show
 * their text plus an optional image, and Instagram posts show only the image. The list starts as
 * null and is created by the first addFeed or setFeed call. addFeed appends a page, and setFeed
 * replaces everything with a fresh copy. Each bind picks the styling branch, reduces the post date
 * to month and year, and attaches share and open-link listeners that use the context given to the
 * constructor.
 */
package org.drarelio.nou.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.drarelio.nou.R;
import org.drarelio.nou.datakit.rest.response.Feed;
import org.drarelio.nou.utils.LogService;
import org.drarelio.nou.utils.Utils;

public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.ViewHolder> {
    
    private static final String TAG = "NewsFeedAdapter";
    
    /**
     * Account names are matched against these constant names ignoring case, so "twitter" and
     * "Twitter" both select TWITTER.
     */
    private enum ACCOUNT_TYPE {
        INSTAGRAM,
        FACEBOOK,
        TWITTER;
    }
    
    private Context context;
    
    public NewsFeedAdapter(Context context) {
        this.context = context;
    }
    
    private List<Feed> feed = null;

    @SuppressWarnings("NullableProblems")
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_feed, parent, false)
        );
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Stops a bind when no list is loaded; getItemCount reports zero in that case.
        if (feed == null || feed.isEmpty()) {
            LogService.err(TAG, "feed list is empty");
            return;
        }
        Feed feedItem = feed.get(position);

        if (feedItem == null) {
            LogService.err(TAG, "feed item is empty");
            return;
        }


        // The account string picks the layout branch. Names that match neither constant skip both
        // setup methods and only get the date and the listeners.
        if (ACCOUNT_TYPE.TWITTER.toString().equalsIgnoreCase(feedItem.getAccount())) {
            setUpTWITTER(holder, feedItem);
        } else if (ACCOUNT_TYPE.INSTAGRAM.toString().equalsIgnoreCase(feedItem.getAccount())) {
            setUpInstagram(holder, feedItem);
        }
        holder.date.setText(getParsedStringFromString(feedItem.getDate()));


        setUpClickListeners(holder, feedItem);
    }
    
    /**
     * Parses a post date written as month abbreviation, two-digit day, four-digit year, a comma
     * and 24-hour time, then re-formats it as month abbreviation and year only. Both patterns use
     * the device locale, so month names must be in that locale to parse. Text that does not match
     * returns null, which leaves the date view empty.
     */
    public static String getParsedStringFromString(String dateString) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy, HH:mm", Locale.getDefault());
            Date date = simpleDateFormat.parse(dateString);
    
            SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
            return newSimpleDateFormat.format(date);
        } catch (ParseException ignored) {
        }
        return null;
    }
    
    /**
     * Share hands the whole post to the share helper, while the see-post button and the account
     * label both open the post's status URL.
     */
    private void setUpClickListeners(ViewHolder holder, final Feed item) {
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.shareLink(item, context);
            }
        });
        
        holder.seePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLink(context, item.getStatusUrl());
            }
        });
        
        holder.social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLink(context, item.getStatusUrl());
            }
        });
        
    }
    
    private void setUpInstagram(ViewHolder holder, Feed feed) {
        holder.image.setVisibility(View.VISIBLE);
        holder.description.setVisibility(View.GONE);
        // Instagram cards hide the text and show the account name with the Instagram icon, spaced
        // from the label by the grid_1 dimension.
        holder.social.setText(feed.getAccount());
        
        holder.social.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_newsfeed_instagram, 0, 0, 0);
        holder.social.setCompoundDrawablePadding(
                holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.grid_1)
        );


        // The final image visibility depends on whether the post has an image URL; Glide loads
        // that URL into the recycled image view.
        if (!TextUtils.isEmpty(feed.getImage())) {
            holder.image.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(feed.getImage())
                    .into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    private void setUpTWITTER(ViewHolder holder, Feed feed) {
        // Twitter cards show the image only when a URL is present, and always show the post text
        // beside the account name and the Twitter icon.
        if (TextUtils.isEmpty(feed.getImage())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(feed.getImage())
                    .into(holder.image);
        }

        holder.description.setVisibility(View.VISIBLE);
        holder.description.setText(feed.getContent());
        holder.social.setText(feed.getAccount());

        holder.social.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_newsfeed_twitter, 0, 0, 0);
        holder.social.setCompoundDrawablePadding(
                holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.grid_1)
        );
    }
    
    private void setUpSocialIcon(TextView social, String name) {
        
        if (ACCOUNT_TYPE.FACEBOOK.toString().equalsIgnoreCase(name)) {
            
            social.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_newsfeed_instagram, 0, 0, 0);
            
        } else if (ACCOUNT_TYPE.INSTAGRAM.toString().equalsIgnoreCase(name)) {
            
            social.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_newsfeed_twitter, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return feed != null ? feed.size() : 0;
    }

    public void addFeed(List<Feed> list) {
        // The list is created on the first page, and each later page is appended after the posts
        // already held.
        if (feed == null) {
            feed = new ArrayList<>();
        }
        feed.addAll(list);
        notifyDataSetChanged();
    }

    public void setFeed(List<Feed> list) {
        // A new list is built and filled from the argument, so the adapter does not share the
        // caller's list object.
        feed = new ArrayList<>();
        feed.addAll(list);
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView description;
        TextView share;
        TextView seePost;
        TextView social;
        ImageView image;
        View separator;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.news_feed_date);
            description = itemView.findViewById(R.id.news_feed_description_text);
            share = itemView.findViewById(R.id.news_feed_share);
            seePost = itemView.findViewById(R.id.news_feed_see_post);
            social = itemView.findViewById(R.id.news_feed_social);
            image = itemView.findViewById(R.id.news_feed_image);
            separator = itemView.findViewById(R.id.news_feed_separator);
        }


    }

}
