/*
 * Shows a list of products as reminder rows, colouring and labelling each row by how long remains
 * until its expiry date. RecyclerView asks getItemViewType for the row kind, then
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Normal rows go
 * through loadNormalView, which picks one of four states from the time left: expired, within a
 * week, under a month, or longer. The product list, colour array and click listener come from the
 * caller and are stored as given. Each row's root view carries its product as a tag, so the one
 * shared click listener can tell which row was tapped.
 */
package in.mellazo.mascara.home.Adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.mellazo.mascara.R;
import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.home.AdInterface;
import in.mellazo.mascara.util.DataUtil;
import in.mellazo.mascara.util.DateInfo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemindersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int INDEX = 4;
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_AD_VIEW = 2;

    private final List<Product> mReminders;
    /**
     * Indexed 0 to 3 by loadNormalView for expired, within a week, within a month and later, so it
     * must hold at least four colours.
     */
    private final int[] mColors;
    private final AdInterface mAdInterface;
    private View.OnClickListener mListener;

    public RemindersListAdapter(List<Product> reminders, View.OnClickListener listener, int[] colors, AdInterface adInterface) {
        mReminders = reminders;
        mListener = listener;
        mColors = colors;
        mAdInterface = adInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than ITEM_TYPE_NORMAL gets the ad layout wrapped in an AdItemHolder.
        return (viewType == ITEM_TYPE_NORMAL) ?
                new ReminderItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_reminders_list, parent, false), mListener) :
                new AdItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return mReminders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The ad branch casts the holder's root view to ViewGroup and hands it to mAdInterface to
        // fill.
        if (this.getItemViewType(position) == ITEM_TYPE_NORMAL) {
            loadNormalView((ReminderItemHolder) holder, position);
        } else {
            mAdInterface.loadNativeAd((ViewGroup) holder.itemView);
        }
    }

    private void loadNormalView(ReminderItemHolder holder, int position) {
        Product product = mReminders.get(position);
        holder.mProductName.setText(product.getProductName());
        holder.mProductCategory.setText(product.getProductCategory());
        // Stores the product on the row so the click listener given to the holder can read it back
        // from the clicked view.
        holder.itemView.setTag(product);

        addCategoryIcon(product, holder.mCategoryIcon);

        Date currentDate = new Date();
        Date expiryDate = product.getProductExpiryDate();


        // Milliseconds until expiry; this is negative once the expiry instant has passed.
        long diff = expiryDate.getTime() - currentDate.getTime();

        // TimeUnit.convert drops the fractional day and rounds toward zero: 36 hours left gives 1,
        // and 6 days 23 hours gives 6.
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        // Months and leftover days come from DataUtil. The month count chooses between the two
        // longer states, and the day part is what the week and longer states display.
        DateInfo info = DataUtil.getNumberOfMonthsAndDates(currentDate, expiryDate);
        int months = info.months;

        if (days < 0) {                                     // EXPIRED DATE
            // Expired rows hide both count containers and the divider, show the expired tag and
            // strike through the name and category. These settings stay on a reused holder until
            // the else branch resets them.
            holder.mCategoryIcon.setBackgroundColor(mColors[0]);
            holder.mProductExpiryDays.setTextColor(mColors[0]);
            holder.mProductMonthContainer.setVisibility(View.GONE);
            holder.mDivider.setVisibility(View.GONE);
            holder.mProductDayContainer.setVisibility(View.GONE);

            holder.mExpiredTag.setVisibility(View.VISIBLE);
            holder.mProductName.setPaintFlags(holder.mProductName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mProductCategory.setPaintFlags(holder.mProductCategory.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        } else {
            if (days <= 7) {                                //1 WEEK
                // With 0 to 7 days left, only the day container shows, holding the leftover days
                // formatted by DataUtil.
                holder.mCategoryIcon.setBackgroundColor(mColors[1]);
                holder.mProductExpiryDays.setTextColor(mColors[1]);

                holder.mProductMonthContainer.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.GONE);
                holder.mProductDayContainer.setVisibility(View.VISIBLE);
                holder.mProductExpiryDays.setText(DataUtil.formatDays(info.days));               // days

            } else if (months < 1) {                        //WITHIN A MONTH
                // Reached when more than 7 days remain but DataUtil counts no full month. The raw
                // truncated day count is shown as plain text, so 20 days gives "20".
                holder.mCategoryIcon.setBackgroundColor(mColors[2]);
                holder.mProductExpiryDays.setTextColor(mColors[2]);
                holder.mProductExpiryMonths.setTextColor(mColors[2]);

                holder.mProductMonthContainer.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.GONE);
                holder.mProductDayContainer.setVisibility(View.VISIBLE);
                holder.mProductExpiryDays.setText(days+"");               // days

            } else {
                // With a month or more left, the month container and divider show as well, so
                // months and leftover days appear side by side.
                holder.mCategoryIcon.setBackgroundColor(mColors[3]);
                holder.mProductExpiryDays.setTextColor(mColors[3]);
                holder.mProductExpiryMonths.setTextColor(mColors[3]);
                holder.mProductMonthContainer.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mProductDayContainer.setVisibility(View.VISIBLE);

                holder.mProductExpiryDays.setText(DataUtil.formatDays(info.days));               // days
                holder.mProductExpiryMonths.setText(DataUtil.formatMonths(months));         //months
            }

            // Holders are recycled, so a row that last showed an expired product must have its
            // strike-through and tag cleared. Clearing only the strike-through bit keeps any other
            // paint flags.
            holder.mProductName.setPaintFlags(holder.mProductName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.mProductCategory.setPaintFlags(holder.mProductCategory.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            if (holder.mExpiredTag.getVisibility() != View.GONE) {
                holder.mExpiredTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the icon by an exact, case-sensitive match on the category text and falls back to
     * the others icon for any unlisted value. A null category makes the string switch throw
     * NullPointerException.
     */
    private void addCategoryIcon(Product product, ImageButton imageButton) {
        int icon = R.drawable.icn_others;

        switch (product.getProductCategory()) {
            case "Cleansers":
                icon = R.drawable.icn_cleanser;
                break;
            case "Moisturisers":
                icon = R.drawable.icn_moisturiser;
                break;
            case "Face Creams":
                icon = R.drawable.icn_cream;
                break;
            case "Eye Creams":
                icon = R.drawable.icn_eyecream;
                break;
            case "Bodywashes":
                icon = R.drawable.icn_bodywash;
                break;
            case "Lotions":
                icon = R.drawable.icn_lotion;
                break;
            case "Lipcare":
                icon = R.drawable.icn_lipcare;
                break;
            case "Sunscreens":
                icon = R.drawable.icn_sunscreen;
                break;
            case "Deodorants":
                icon = R.drawable.icn_deodorant;
                break;
            case "Makeup":
                icon = R.drawable.icn_makeup;
                break;
            case "Hair Care":
                icon = R.drawable.icn_haircare;
                break;
            case "Hair Removal":
                icon = R.drawable.icn_hairremoval;
                break;
        }
        imageButton.setImageResource(icon);
    }

    /**
     * The constructor's ButterKnife.bind call assigns these public fields by id. Every row shares
     * the same click listener.
     */
    class ReminderItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_icon)
        public ImageButton mCategoryIcon;

        @BindView(R.id.product_name)
        public TextView mProductName;

        @BindView(R.id.product_category)
        public TextView mProductCategory;

        @BindView(R.id.product_expiry_days)
        public TextView mProductExpiryDays;

        @BindView(R.id.product_expiry_month)
        public TextView mProductExpiryMonths;

        @BindView(R.id.product_expiry_months_container)
        public LinearLayout mProductMonthContainer;

        @BindView(R.id.divider)
        public View mDivider;

        @BindView(R.id.product_expiry_days_container)
        public LinearLayout mProductDayContainer;

        @BindView(R.id.expired_tag)
        public TextView mExpiredTag;

        public ReminderItemHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Holds the ad layout with no bound fields; its root view is filled directly.
     */
    class AdItemHolder extends RecyclerView.ViewHolder {

        public AdItemHolder(View itemView) {
            super(itemView);
        }
    }
}
