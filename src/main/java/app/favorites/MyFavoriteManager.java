/*
 * Reads the user's favorites from a single JSON summary kept in the my_favorite preferences under
 * a per-user key, and opens the favorite screens. Each query reads the summary string and parses
 * it again through the web service parser, so nothing is cached and results follow the latest
 * saved string. A missing or unparsable summary gives null, zero, false or an empty list instead
 * of an exception. The open methods start activities from the application context as new tasks.
 */
package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.json.JsonParser2;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.google.gson.reflect.TypeToken;
import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.plugin.myfavorite.activities.MyFavoriteSummaryActivity;
import com.elnetia.plugin.myfavorite.activities.MyFavoriteTutorialActivity;
import com.elnetia.plugin.myfavorite.activities.PreMatchMyFavoriteActivity;
import com.elnetia.plugin.elmelio.data.FavoriteMarket;
import com.elnetia.plugin.elmelio.data.FavoriteOddsRange;
import com.elnetia.plugin.elmelio.data.FavoriteSport;
import com.elnetia.plugin.elmelio.data.FavoriteSummary;
import com.elnetia.plugin.elmelio.data.FavoriteTournament;
import com.elnetia.plugin.elmelio.data.MyFavoriteStake;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteManager {

    /**
     * 获取odds
     */
    public static  FavoriteOddsRange getOddsRange() {
        // A parse failure is swallowed and leaves myFavorite null, so an unreadable summary
        // returns null just as a missing one does.
        String summary = SharedPrefs.getString("my_favorite",getSummaryKey(), "");
        if (TextUtils.isEmpty(summary)) {
            return null;
        }
        JsonParser2 jsonParser = ServiceLocator.getWebService();
        FavoriteSummary myFavorite = null;
        try {
            myFavorite = jsonParser.fromJson(summary,
                    FavoriteSummary.class);
        } catch (Exception e) {

        }
        if (myFavorite !=null) {
            return myFavorite.oddsRange;
        }
        return null;
    }
    /**
     * Counts the tournaments stored under this sport in the sport mapping. A missing summary, a
     * parse failure, an unknown sport or a null tournament list all give 0.
     */
    public static int getSportTournamentCount(String sportId) {
        String summary = SharedPrefs.getString("my_favorite",getSummaryKey(), "");
        if (TextUtils.isEmpty(summary)) {
            return 0;
        }
        JsonParser2 jsonParser = ServiceLocator.getWebService();
        FavoriteSummary myFavorite = null;
        try {
            myFavorite = jsonParser.fromJson(summary,
                    FavoriteSummary.class);
        } catch (Exception e) {

        }
        if (myFavorite !=null && myFavorite.getSportRefMapping()!= null && myFavorite.getSportRefMapping().get(sportId) != null
                && myFavorite.getSportRefMapping().get(sportId).tournaments !=null) {
            return myFavorite.getSportRefMapping().get(sportId).tournaments.size();
        }
        return 0;
    }
    /**
     * Returns the values of the tournament mapping as a new list. It returns null when the summary
     * is missing, when the mapping is empty, or when any exception occurs while parsing or
     * reading.
     */
    public static List<FavoriteTournament> getFavoriteTournaments(){
        String favoriteTournaments = SharedPrefs.getString("my_favorite",
                getSummaryKey(), "");
        if(TextUtils.isEmpty(favoriteTournaments)) {
            return null;
        }
        try {

            FavoriteSummary favoriteSummary = ServiceLocator.getWebService().fromJson(favoriteTournaments, FavoriteSummary.class);
            if(favoriteSummary.getTournamentRefMapping().size() > 0 )
            return new ArrayList<>(favoriteSummary.getTournamentRefMapping().values());
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Tests the tournament mapping for emptiness, then returns the tournaments from the sport
     * mapping. An unknown sport throws inside the try and comes back as null, and so does an empty
     * tournament mapping.
     */
    public static List<FavoriteTournament> getSportTournaments(String sportId){
        String favoriteTournaments = SharedPrefs.getString("my_favorite",
                getSummaryKey(), "");
        if(TextUtils.isEmpty(favoriteTournaments)) {
            return null;
        }
        try {
            FavoriteSummary favoriteSummary = ServiceLocator.getWebService().fromJson(favoriteTournaments, FavoriteSummary.class);
            if(favoriteSummary.getTournamentRefMapping().size() > 0 ) {
                FavoriteSport favoriteSport = favoriteSummary.getSportRefMapping().get(sportId);
                return favoriteSport.tournaments;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns the market count of the first entry whose sportId matches and whose market list is
     * non-null. An entry with a null list lets the loop go on to later entries. 0 means no such
     * entry.
     */
    public static int getMarketCount(String sportId) {
        String summary = SharedPrefs.getString("my_favorite",getSummaryKey(), "");
        if (TextUtils.isEmpty(summary)) {
            return 0;
        }
        JsonParser2 jsonParser = ServiceLocator.getWebService();
        FavoriteSummary myFavorite = null;
        try {
            myFavorite = jsonParser.fromJson(summary,
                    FavoriteSummary.class);
        } catch (Exception e) {

        }
        if (myFavorite !=null && myFavorite.markets !=null) {
            for (FavoriteMarket favoriteMarket :myFavorite.markets) {
                if(TextUtils.equals(sportId, favoriteMarket.sportId)){
                    if (favoriteMarket.markets != null) {
                        return favoriteMarket.markets.size();
                    }
                }
            }
        }
        return 0;
    }
    /**
     * Appends the user id to the base key when the account helper has one, so each account keeps
     * its own selected-sports list. With no user id, the bare base key is shared.
     */
    public static String getSelectSportsKey() {
        String selectSportKey =  TextUtils.isEmpty( AccountHelper.getInstance().getUserId()) ?
                "pref_key_select_sports":
                "pref_key_select_sports" +
                        AccountHelper.getInstance().getUserId();
        return  selectSportKey;
    }

    /**
     * The summary takes priority: when it is present, its sport-mapping keys become the list. Only
     * when there is no summary does this fall back to the separately stored JSON array of selected
     * sports. An exception leaves the initial empty list.
     */
    public static List<String> getFavoriteSportIds(){
        List<String> sportList = new ArrayList<>();
        try {
            String favoriteSummary = SharedPrefs.getString("my_favorite",
                    getSummaryKey(), "");
            if(TextUtils.isEmpty(favoriteSummary) ) {
                String sports = SharedPrefs.getString("my_favorite",
                        getSelectSportsKey(), "");
                if (!TextUtils.isEmpty(sports)) {
                    sportList = ServiceLocator.getWebService().fromJsonType(sports, new TypeToken<List<String>>(){}.getType());
                }
                return sportList;
            }
            FavoriteSummary summary = ServiceLocator.getWebService().fromJson(favoriteSummary, FavoriteSummary.class);
            sportList = new ArrayList<>(summary.getSportRefMapping().keySet());
        } catch (Exception e) {

        }

        return sportList;
    }

     /**
      * Uses the same read-and-parse path as getOddsRange and returns the stake part of the
      * summary.
      */
     public static MyFavoriteStake getStake() {
         String summary = SharedPrefs.getString("my_favorite",getSummaryKey(), "");
         if (TextUtils.isEmpty(summary)) {
             return null;
         }
         JsonParser2 jsonParser = ServiceLocator.getWebService();
         FavoriteSummary myFavorite = null;
         try {
             myFavorite = jsonParser.fromJson(summary,
                     FavoriteSummary.class);
         } catch (Exception e) {

         }
         if (myFavorite !=null) {
             return myFavorite.stake;
         }
         return null;
     }

    /**
     * Keys the summary per user id in the same way as getSelectSportsKey. Every summary read in
     * this class goes through this key.
     */
    public static String getSummaryKey() {
        String tmps =  TextUtils.isEmpty( AccountHelper.getInstance().getUserId()) ?
                "pref_key_summary":
                "pref_key_summary" +
                AccountHelper.getInstance().getUserId();
        return  tmps;
    }

    /**
     * getFavoriteTournaments already returns null for an empty mapping; both null and empty give
     * false.
     */
    public static boolean hasFavoriteTournaments() {
        List<FavoriteTournament> tournaments = getFavoriteTournaments();
        return (tournaments != null && tournaments.size() > 0);
    }

    /**
     * True when the summary has any sport keys, or, with no summary, when the stored
     * selected-sports list is non-empty.
     */
    public static boolean hasFavoriteSports() {
        List<String> sportList = getFavoriteSportIds();
        return (sportList != null && sportList.size() > 0);
    }

    /**
     * param sportId 运动Id
     */
    public static boolean hasSport(String sportId) {
        // Looks only at the summary and never at the selected-sports fallback, so with no summary
        // this is false even if sports were selected.
        String summary = SharedPrefs.getString("my_favorite",getSummaryKey(), "");
        if (TextUtils.isEmpty(summary)) {
            return false;
        }
        try {
            FavoriteSummary favoriteSummary = ServiceLocator.getWebService().fromJson(summary,
                    FavoriteSummary.class);
            return (favoriteSummary.getSportRefMapping().get(sportId) != null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param tournamentId 联赛Id
     */
    public static boolean hasTournament(String tournamentId){
        // Reads and parses the summary on every call. To test many ids, fetch the list once and
        // call containsTournament.
        List<FavoriteTournament> tournaments = getFavoriteTournaments();
        return containsTournament(tournaments, tournamentId);
    }

    /**
     * Matches ids with TextUtils.equals, so a null id matches a tournament whose id is null. A
     * null list gives false.
     */
    public static boolean containsTournament(List<FavoriteTournament> list,String tournamentId){
        if(list != null) {
            for (FavoriteTournament tournament : list) {
                if (TextUtils.equals(tournament.id, tournamentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasSport, this includes the selected-sports fallback when no summary exists.
     */
    public static boolean containsSport(String sportId) {
        List<String> sportList = getFavoriteSportIds();
        for (String id: sportList) {
            if (TextUtils.equals(id, sportId)) {
                return true;
            }
        }
        return false;
    }

    public static void openPreMatch() {
        openPreMatchFrom(null);
    }

    /**
     * The from extra is set only when it is non-empty. FLAG_ACTIVITY_NEW_TASK is needed because
     * the context is the application, not an activity.
     */
    public static void openPreMatchFrom(String from) {
        Context context = App.getInstance();
        Intent intent = new Intent(context, PreMatchMyFavoriteActivity.class);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSummary() {
        openSummaryFrom(null);
    }

    /**
     * 打开汇总界面
     */
    public static void openSummaryFrom(String from) {
        // Follows the same launch path as openPreMatchFrom, but opens the summary screen.
        Context context = App.getInstance();
        Intent intent = new Intent(context, MyFavoriteSummaryActivity.class);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands the calling activity to the tutorial activity's own start methods instead of using the
     * application context.
     */
    public static void showTutorial(Activity activity) {
        MyFavoriteTutorialActivity.start(activity);
    }

    public static void showTutorialFrom(Activity activity, String from) {
        MyFavoriteTutorialActivity.startFrom(activity, from);
    }
}
