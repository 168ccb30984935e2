/*
 * Game API variant that answers probability requests at once with a GameProbability built from
 * false, and enables only the status bar function.
 */
package app.mibevex.score;

import com.elnetia.plugin.mibevex.api.data.GameProbability;

public final class GameProbabilityFeature extends BaseGameApi {
   @Override
   public void fetchGameProbability(GameView view) {
      view.onGameProbability(new GameProbability(false));
   }

   @Override
   public boolean enableFunction(String function) {
      switch(function) {
      case "status_bar":
         return true;
      default:
         return false;
      }
   }
}
