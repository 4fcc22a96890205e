package obsania.wallet;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/** Raises the card in the middle of the balance pager while the pages slide. */
class BannerPageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private final CardPagerAdapter adapter;

    BannerPageListener(ViewPager viewPager, CardPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scale(position, 1 - positionOffset);
        if (position + 1 < adapter.getCount()) scale(position + 1, positionOffset);
    }

    private void scale(int position, float share) {
        CardView card = adapter.getCardView(position);
        if (card == null) return;
        card.setScaleX(1 + 0.1f * share);
        card.setScaleY(1 + 0.1f * share);
        card.setCardElevation(adapter.getCardElevation() * (1 + share));
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
