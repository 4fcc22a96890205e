/*
 * Shows one card page per WalletItem in a ViewPager, inflating the adapter layout and filling card
 * number, balance and bonus, with the reload icon wired to a WalletWithdrawClickListener that gets
 * this adapter and the card. cards and cardViews are parallel lists: addCard and clearCards keep
 * them the same length, and each cardViews slot holds the page's CardView while it is instantiated
 * and null otherwise.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {
    Context context;
    /**
     * Raw lists: each cards element is a WalletItem and each cardViews slot is a CardView or null,
     * cast on read. addCard appends a null slot, so the set(position, ...) in instantiateItem
     * always finds an existing index.
     */
    private List cards = new ArrayList<>();
    private List cardViews = new ArrayList<>();
    private float cardElevation;

    public CardPagerAdapter(Context context){
        this.context=context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter, container, false);
        container.addView(view);
        WalletItem card=(WalletItem)cards.get(position);

        TextView cardId = view.findViewById(R.id.cardnumber);
        TextView dcBonus = view.findViewById(R.id.dcbonus);
        TextView balance = view.findViewById(R.id.balance);
        TextView bonus = view.findViewById(R.id.bonus);

        cardId.setText(card.getCardNumber());
        dcBonus.setText("DC Bonus");
        balance.setText(card.getBalance());
        bonus.setText(card.getBonus());

        ImageView image = view.findViewById(R.id.reload);
        image.setOnClickListener(new WalletWithdrawClickListener(this, card));

        final CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Zero means no page has been inflated yet, so the first card's layout elevation becomes
        // the shared base.
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }
        // Doubling the base, e.g. 4 to 8, lets elevation up to twice the base be set later without
        // exceeding the CardView maximum.
        cardView.setMaxCardElevation(cardElevation * 2.0F);
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        // Nulls the slot so getCardView returns null for a page the pager has destroyed.
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void clearCards() {
        cardViews.clear();
        cards.clear();
    }

    public void addCard(WalletItem card) {
        cardViews.add(null);
        cards.add(card);
    }

    public float getCardElevation() {
        return cardElevation;
    }

    public CardView getCardView(int position) {
        return (CardView) cardViews.get(position);
    }
}
