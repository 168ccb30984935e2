/*
 * Game API variant that keeps a high score set from outside and a count of practice-mode data
 * fetches. The leaderboard fetch and the score post both run through callWithLoading, and their
 * callbacks reach the view only while viewRef still holds it. A config fetch resets the count
 * before delegating, and each later practice-mode data fetch adds one before the view is told.
 */
package app.mibevex.score;

import com.elnetia.plugin.mibevex.api.data.BodyLeaderBoard;
import com.elnetia.plugin.mibevex.api.data.GameData;
import com.elnetia.plugin.mibevex.api.data.LeaderBoard;

import retrofit2.Call;

public final class HighScoreFeature extends BaseGameApi {
   /**
    * Practice-mode data fetches since the last config fetch; only fetchGameConfig resets it.
    */
   private int clicks;
   private int highScore;

   @Override
   public boolean enableFunction(String function) {
      switch(function) {
      case "status_bar":
      case "practice_dialog_real_money_mode":
         return true;
      default:
         return false;
      }
   }

   @Override
   public void fetchLeaderBoard(GameView view) {
      this.callWithLoading(api.getHighScore(0), new ApiCallback<LeaderBoard>(view) {
         @Override
         public void onSuccess(Call<LeaderBoard> call, LeaderBoard info) {
            super.onSuccess(call, info);
            GameView v = this.viewRef.get();
            if (v != null) {
               v.onLeaderBoard(info);
            }

         }
      });
   }

   @Override
   public void fetchGameConfig(GameView view) {
      this.clicks = 0;
      super.fetchGameConfig(view);
   }

   @Override
   public int getHighScore() {
      return this.highScore;
   }

   @Override
   public void fetchGameDataWithFlag(boolean practiceModeOpen, GameView view) {
      if (practiceModeOpen) {
         ++this.clicks;
      }

      // For example, after a config fetch and two practice fetches, a non-practice fetch reports
      // clicks 2 with second argument true.
      view.onGameDataUpdated(new GameData(null, !practiceModeOpen, this.clicks, 0));
   }

   @Override
   public void postLeaderBoardScore(int score, GameView view) {
      this.callWithLoading(api.postLeaderBoard(new BodyLeaderBoard(score)), new ApiCallback<Void>(view) {
         @Override
         public void onSuccess(Call<Void> call, Void aVoid) {
            super.onSuccess(call, aVoid);
            GameView v = this.viewRef.get();
            if (v != null) {
               v.onApiPostLeaderBoardScoreResult();
            }

         }
      });
   }

   @Override
   public void setHighScore(int highScore) {
      this.highScore = highScore;
   }
}
