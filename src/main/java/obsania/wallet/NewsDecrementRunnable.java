/*
 * Notifies the news adapter of an item inserted at its last position.
 */
package obsania.wallet;

class NewsDecrementRunnable implements Runnable {

   final News news;

   NewsDecrementRunnable(final News mainNews) {
      news = mainNews;
   }

   @Override public void run() {
      news.pageLoader.notifyItemInserted(news.pageLoader.getItemCount() - 1);
   }
}
