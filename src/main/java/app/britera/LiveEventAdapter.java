/*
 * Drives a live-betting list in a RecyclerView from one flat `items` list. That list holds an
 * optional header placeholder object, then each Tournament row followed by its Event rows unless
 * that tournament is collapsed; an optional footer is counted by position only. setLivePageData or
 * setEventsForMarket load the content, and raw socket strings passed to onEventSocketMessage and
 * onMarketSocketMessage flow through two subjects. Those streams are gated by visibility, parsed
 * off the main thread, batched, and then handled on the main thread, where event messages add,
 * remove or update rows and market messages update an event's Market for the current
 * RegularMarketRule. Changes to items, tournaments, collapsedTournamentIds and marketByEvent are
 * made while holding the lock on items, and release() ends both streams.
 */
package app.britera;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.jalvedor.JalvedorSettings;
import app.favorites.MyFavoriteManager;
import logging.Logger;
import com.elnetia.plugin.elmelio.jalvedor.widget.QuickBetView;
import app.dialog2.EmptyRecord;
import app.dialog2.ValueHolder;
import app.util.ServiceLocator;
import app.specifier.ColonSegmentUtils;
import app.specifier.SpecifierAdapter;
import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;
import viewholder.BaseViewHolder2;
import viewholder.EventViewHolder;
import viewholder.RemainSpaceViewHolder;
import viewholder.SectionHeaderViewHolder;
import viewholder.StreamHeaderViewHolder;
import app.viewmodel3.ElmeLioBaseViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Category;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.FavoriteTournament;
import com.elnetia.plugin.elmelio.data.LiveEventChange;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.SocketEventMessage;
import com.elnetia.plugin.elmelio.data.SocketMarketMessage;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.BackpressureStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.PublishSubject;

import org.json.JSONArray;

public class LiveEventAdapter extends SpecifierAdapter<BaseViewHolder2> implements JalvedorSettings.JalvedorListener {
   /**
    * Adapter position equals index in this list, except for the footer, which is never stored. It
    * also serves as the lock for every structural change below.
    */
   public final List<Object> items = new ArrayList();
   private final ElmeLioBaseViewModel liveListener;
   private final List<Tournament> tournaments = new ArrayList();
   /**
    * Ids of tournaments whose event rows are currently left out of items. setLivePageData does not
    * clear it, so collapse state survives a reload; an id is dropped only on expand or when its
    * tournament loses its last event.
    */
   private final Set<String> collapsedTournamentIds = Collections.newSetFromMap(new ConcurrentHashMap());
   /**
    * Cache of the market chosen for events whose rule has no specifiers. It is cleared whenever
    * items is rebuilt and is shared with EventViewHolder through getMarketByEvent.
    */
   private final Map<Event, Market> marketByEvent = new HashMap<>();
   private final List<Map<String, String>> boostMatches = new ArrayList();
   /**
    * Supplied by the caller and used as the valve signal for both socket streams; release()
    * completes it.
    */
   private final io.reactivex.subjects.PublishSubject<Boolean> visibilitySubject;
   private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   private final PublishSubject<String> eventSubject = PublishSubject.create();
   private final PublishSubject<String> marketSubject = PublishSubject.create();
   private SportConfig sport;
   private List<FavoriteTournament> favoriteTournaments;
   /**
    * When true, event messages for tournaments not already in the list are dropped instead of
    * creating a new tournament.
    */
   private boolean blockNewTournaments = false;
   /**
    * When true and the favorites list is non-empty, event messages for tournaments outside the
    * favorites are dropped; set through setFavoritesOnly.
    */
   private boolean closed = false;
   private boolean hasHeader;
   private RegularMarketRule marketRule;
   private MarketRuleSpinnerAdapter specifierAdapter;
   private String marketKey;
   private int layoutState = 2;
   private boolean useBoost = false;
   private boolean boostShown = false;
   /**
    * Adds one position after the last item, rendered as view type 3.
    */
   private boolean hasFooter = false;
   private WeakReference<QuickBetView> listener;
   private ViewGroup parentView;
   private Set<OutcomeButton> outcomeButtons;
   /**
    * Switches market lookup to open markets with id "8", and makes market messages locate their
    * event through tournament rows instead of scanning event rows.
    */
   private boolean multiMarket = false;

   public LiveEventAdapter(String sportId, ElmeLioBaseViewModel liveListener, io.reactivex.subjects.PublishSubject<Boolean> visibilitySubject) {
      // Delegates with a null context and an empty key.
      this(null, sportId, liveListener, visibilitySubject, "");
   }

   public LiveEventAdapter(Context context, String sportId, ElmeLioBaseViewModel liveListener, io.reactivex.subjects.PublishSubject<Boolean> visibilitySubject, String key) {
      super(context, key);
      // The sport has to be set before messages can arrive, because both handlers drop every
      // message while sport is null.
      this.loadSport(sportId);
      this.liveListener = liveListener;
      this.visibilitySubject = visibilitySubject;
      // A batch size of 1 makes each buffered list carry at most one message.
      this.subscribeSocketStreams(1);
   }

   /**
    * Finds the event's Market that the rule and specifier point to, optionally creates it, then
    * hands the raw socket array to Market.update.
    */
   private void updateEventMarket(JSONArray msgJson, Event event, RegularMarketRule rule, String marketSpecifier, boolean create) {
      List<Market> markets = event.markets;
      // Guarantees a list, so the placeholder add further down cannot fail.
      if (markets == null) {
         event.markets = new ArrayList();
      }

      Market market = null;

      // Markets with specifiers are matched on both id and specifier and are never cached, since
      // one event can carry several of them.
      if (rule.hasSpecifiers()) {
         for (Market m : MarketUtils.findMarkets(rule.getMarketId(), event)) {
            if (m.match(rule.getMarketId(), marketSpecifier)) {
               market = m;
               break;
            }
         }
      } else {
         market = marketByEvent.get(event);
         if (market == null) {
            // Outside multi-market mode, or for any id other than "8", the first market with the
            // rule's id is taken. Otherwise the first open id-8 market is taken; a null result is
            // cached too, and get treats it like a miss next time.
            if (!multiMarket || !rule.getMarketId().equals("8")) {
               for (Market m : event.markets) {
                  if (TextUtils.equals(rule.getMarketId(), m.id)) {
                     market = m;
                     marketByEvent.put(event, market);
                     break;
                  }
               }
            } else {
               market = findMarket8(event.markets);
               marketByEvent.put(event, market);
            }
         }
      }

      // Create a placeholder market so later socket updates have something to apply to
      if (market == null && create) {
         market = new Market();
         market.id = rule.getMarketId();
         market.product = 1;
         // A specifier of "~" leaves the new market's specifier unset.
         if (!TextUtils.equals("~", marketSpecifier)) {
            market.specifier = marketSpecifier;
         }
         event.markets.add(market);
         // Only non-specifier markets go into the cache, matching the lookup rules above.
         if (!rule.hasSpecifiers()) {
            marketByEvent.put(event, market);
         }
      }

      if (market != null) {
         Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("update event %s's market %s, status: %s, odds: %s", event.eventId, market.toString(), msgJson.optString(2), msgJson.optJSONArray(8));
         market.update(msgJson);
      } else {
         Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("no market was found in event %s, msg: %s", event.eventId, msgJson);
      }

   }

   /**
    * Updates the column titles and the specifier spinner inside parentView for the given rule. It
    * does nothing before setParentView has been called.
    */
   private void bindFilterViews(RegularMarketRule rule) {
      if (this.parentView != null) {
         TextView[] textViews = new TextView[]{
                 this.parentView.findViewById(R.id.title1),
                 this.parentView.findViewById(R.id.title2),
                 this.parentView.findViewById(R.id.title3),
                 this.parentView.findViewById(R.id.title4)
         };
         Spinner spinner = this.parentView.findViewById(R.id.specifier_spinner);
         if (rule.hasSpecifiers()) {
            spinner.setVisibility(View.VISIBLE);
            // The old listener captured the previous rule, so it is detached before the adapter is
            // refilled and the selection is set.
            spinner.setOnItemSelectedListener(null);
            if (this.specifierAdapter == null) {
               // The spinner adapter is created once; later calls swap its rule and refill it with
               // the translated specifiers.
               this.specifierAdapter = new MarketRuleSpinnerAdapter(spinner, this.getTranslatedSpecifiers(), rule, true);
               spinner.setAdapter(this.specifierAdapter);
            } else {
               this.specifierAdapter.setMarketRule(rule);
               this.specifierAdapter.clear();
               this.specifierAdapter.addAll(this.getTranslatedSpecifiers());
            }

            spinner.setSelection(this.getSpecifierIndex(rule.getMarketId()));
            spinner.setOnItemSelectedListener(new MarketRuleSpinnerAdapter.SpinnerEventsListener() {
               private kotlin.Unit onSpecifierSelected(RegularMarketRule rule, String specifier) {
                  // Choosing a specifier changes the displayed market of every event row, so the
                  // whole list is redrawn.
                  LiveEventAdapter.this.applySelectedSpecifier(LiveEventAdapter.this.items, rule.getMarketId(), specifier);
                  LiveEventAdapter.this.notifyDataSetChanged();
                  return null;
               }

               @Override
               public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                  LiveEventAdapter.this.selectSpecifierIndex(position, rule.getMarketId(), (specifier) -> {
                     return this.onSpecifierSelected(rule, (String)specifier);
                  });
               }

               @Override
               public void onNothingSelected(AdapterView<?> adapterView) {
                  SpinnerSelectionHandler.handle(this, adapterView);
               }
            });
         } else {
            spinner.setVisibility(View.GONE);
         }

         String[] captions = rule.getTitles();
         int captionIndex = 0;

         // Titles fill the title views in order. For example, two titles show title1 and title2,
         // and the loop below hides title3 and title4.
         for (captionIndex = 0; captionIndex < captions.length; ++captionIndex) {
            textViews[captionIndex].setText(captions[captionIndex]);
            textViews[captionIndex].setVisibility(View.VISIBLE);
         }

         while (captionIndex < 4) {
            textViews[captionIndex].setVisibility(View.GONE);
            captionIndex++;
         }
      }

   }

   /**
    * Builds a Sport → Category → Tournament chain for a newly created event, so row code can reach
    * the sport and category from the event.
    */
   private Sport buildSport(SportConfig sport, Tournament tournament) {
      Category category = new Category();
      category.id = tournament.categoryId;
      category.name = tournament.categoryName;
      category.tournament = tournament;
      Sport newSport = new Sport();
      newSport.id = sport.getId();
      newSport.name = sport.getName();
      newSport.category = category;
      return newSport;
   }

   /**
    * Returns the total number of events over all tournaments, including collapsed ones. When the
    * tournament list is empty, it falls back to the number of Event rows in items; for example,
    * tournaments with 3 and 2 events give 5.
    */
   private int computeInsertPosition(List<Tournament> tournaments, List<Object> items) {
      int count = this.countTournamentEvents(tournaments, -1);
      if (count == -1) {
         count = this.countEventItems(items);
      }

      return count;
   }

   private int countEventItems(List<Object> items) {
      int count = 0;
      if (items != null) {
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof Event) {
               ++count;
            }
         }
      }

      return count;
   }

   // First market with id "8" whose status is 0 or 1
   private static Market findMarket8(List<Market> markets) {
      List<Market> liveOpenMarkets = new ArrayList<>();
       for (Market market : markets) {
           if (market.id.equals("8") && (market.status == 0 || market.status == 1)) {
               liveOpenMarkets.add(market);
           }
       }

       if (liveOpenMarkets.size() > 0) {
           return liveOpenMarkets.get(0);
       }
       return null;
   }

   /**
    * Runs on the main thread. It applies one event message to the model and to the rows: it adds a
    * new event or tournament, removes an event that can no longer be bet live, or updates an
    * existing event in place.
    */
   private void handleEventMessage(SocketEventMessage eventMessage) {
      if (this.sport == null) {
         return;
      }
      if (eventMessage == null) {
         return;
      }
      Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("handle event: %s", eventMessage.jsonObject.toString());

      try {
         boolean discardThisEvent;
         // The configured sport id is passed through substringAfterLastColon before it is compared
         // with the message's sportId, and messages for any other sport are dropped.
         discardThisEvent = !TextUtils.equals(ColonSegmentUtils.substringAfterLastColon(this.sport.getId()), eventMessage.sportId);
         if (discardThisEvent){
            return;
         }
         boolean canLiveBet = eventMessage.canLiveBet;
         String tournamentId = eventMessage.tournamentId;
         String tournamentName = eventMessage.tournamentName;
         String categoryId = eventMessage.tournamentCategoryId;
         String categoryName = eventMessage.tournamentCategoryName;
         String eventId = eventMessage.eventId;
         Tournament tournament = null;
         // The favorites filter applies only in favorites mode with a non-empty list; an empty or
         // null list lets every tournament through.
         if (this.closed && this.favoriteTournaments != null && this.favoriteTournaments.size() > 0) {
            discardThisEvent = !MyFavoriteManager.containsTournament(this.favoriteTournaments, tournamentId);
            if (discardThisEvent) {
               Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("leaguedId not in my favorite: %s", tournamentId);
               return;
            }
         }

         synchronized(this.items) {
            for (Tournament t : tournaments) {
               if (TextUtils.equals(t.id, tournamentId)) {
                  tournament = t;
                  // A tournament id match with a different category drops the whole message; no
                  // second tournament is created for it.
                  if (!TextUtils.equals(t.categoryId, categoryId)) {
                     Logger.tag("SB_LIVE_EVENT_ADAPTER").debug(
                             "match tournamentId, but categoryId is not matched. tournament: %s",
                             tournament);
                     return;
                  }
                  break;
               }
            }

            int eventIndex;
            Event event;
            if (tournament != null) {
               event = null;

               for (Event e : tournament.events) {
                  if (TextUtils.equals(eventId, e.eventId)) {
                     event = e;
                     break;
                  }
               }

               if (event == null) {
                  // A new event is only created while it can be bet live; other messages for
                  // unknown events are ignored.
                  if (!canLiveBet) {
                     return;
                  }

                  event = new Event();
                  event.eventId = eventId;
                  event.tournament = tournament;
                  event.sport = this.buildSport(this.sport, tournament);
                  event.update(eventMessage.jsonObject);
                  tournament.events.add(event);
                  // For a collapsed tournament, the event is added only to tournament.events, and
                  // its row appears when the tournament is expanded.
                  if (!collapsedTournamentIds.contains(tournament.id)) {
                     // The event has already been appended to tournament.events, so this lands
                     // just after the tournament's last event row. For example, a tournament row
                     // at 4 that now has 3 events gives 7, after rows 5 and 6.
                     int insertPosition = items.indexOf(tournament) + tournament.events.size();
                     items.add(insertPosition, event);
                     this.notifyItemInserted(insertPosition);
                     Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("and event(" + insertPosition + "): " + event);
                  }

                  if (this.liveListener != null) {
                     this.liveListener.liveEventChange.postValue(
                             new LiveEventChange(
                                     event,
                                     true,
                                     this.computeInsertPosition(this.tournaments, this.items)
                             )
                     );
                  }

                  return;
               }

               // An existing event that can no longer be bet live is removed from the model and,
               // if its row is visible, from the list.
               if (!canLiveBet) {
                  tournament.events.remove(event);
                  if (!collapsedTournamentIds.contains(tournament.id)) {
                     eventIndex = items.indexOf(event);
                     items.remove(eventIndex);
                     this.notifyItemRemoved(eventIndex);

                     Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("remove event(" + eventIndex + "): " + event);
                  }

                  // Removing the last event removes the tournament row as well and forgets its
                  // collapse state.
                  if (tournament.events.size() == 0) {
                     this.tournaments.remove(tournament);
                     collapsedTournamentIds.remove(tournament.id);
                     int tournamentIndex = items.indexOf(tournament);
                     items.remove(tournamentIndex);
                     this.notifyItemRemoved(tournamentIndex);
                     Logger.tag("SB_LIVE_EVENT_ADAPTER").debug(
                             "remove tournament(" + tournamentIndex + "): " + tournament
                     );
                  }

                  // With only the header placeholder left, or nothing at all, a ValueHolder state
                  // is posted to the view model.
                  if (this.isEmptyContent() && this.liveListener != null) {
                     this.liveListener.state.postValue(
                             new ValueHolder<>(new Object())
                     );
                  }

                  if (this.liveListener != null) {
                     this.liveListener.liveEventChange.postValue(
                             new LiveEventChange(
                                     event,
                                     false,
                                     this.computeInsertPosition(this.tournaments, this.items)
                             )
                     );
                  }

                  return;
               }

               // Any other message updates the event in place and redraws its row only when the
               // row is visible.
               event.update(eventMessage.jsonObject);
               if (!collapsedTournamentIds.contains(tournament.id)) {
                  eventIndex = items.indexOf(event);
                  this.notifyItemChanged(eventIndex);
               }

               return;
            }
            // From here on, the tournament is unknown; it is created only if new tournaments are
            // allowed and the event can be bet live.
            boolean shouldCreateTournament = !blockNewTournaments && canLiveBet;
            if (!shouldCreateTournament) {
               return;
            }

            tournament = new Tournament();
            tournament.id = tournamentId;
            tournament.name = tournamentName;
            tournament.categoryId = categoryId;
            tournament.categoryName = categoryName;
            tournament.events = new ArrayList<>();
            event = new Event();
            event.eventId = eventId;
            event.tournament = tournament;
            event.sport = this.buildSport(this.sport, tournament);
            event.update(eventMessage.jsonObject);
            tournament.events.add(event);
            tournaments.add(tournament);
            // A new tournament always starts expanded, even if an earlier tournament with the same
            // id was collapsed.
            collapsedTournamentIds.remove(tournament.id);

            // The tournament row and its first event are appended at the end of items, before the
            // footer position, and announced as one range of two.
            items.add(tournament);
            items.add(event);
            this.notifyItemRangeInserted(items.size() - 2, 2);
            Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("add tournament(" + (items.size() - 2) + "): " + tournament + " and event(" + (items.size() - 1) + "): " + event);
            if (this.liveListener != null) {
               this.liveListener.liveEventChange.postValue(new LiveEventChange(event, true, this.computeInsertPosition(this.tournaments, this.items)));
               this.liveListener.state.postValue(new EmptyRecord());
            }
         }
      } catch (Exception e) {
         Logger.tag("SB_LIVE_EVENT_ADAPTER").logError(e, "Failed to process event message");
      }
   }

   private void handleEventMessages(List<SocketEventMessage> eventMessages) {
      if (!eventMessages.isEmpty()) {
         // Keys are topics. For example, the batch [A1, B1, A2] handles A2, then B1, and skips A1.
         Set<String> eventIdSet = new HashSet();

         // Newest first; older messages for the same topic are skipped
         for(int i = eventMessages.size() - 1; i >= 0; --i) {
            SocketEventMessage eventMessage = (SocketEventMessage)eventMessages.get(i);
            if (eventMessage != null) {
               if (eventIdSet.contains(eventMessage.topic)) {
                  Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("skip duplicated event");
               } else {
                  eventIdSet.add(eventMessage.topic);
                  this.handleEventMessage(eventMessage);
               }
            }
         }

      }
   }

   /**
    * Applies one market message to the matching event, but only when the sport and market rule are
    * set, the message is live, it belongs to this sport, and it carries the current rule's market
    * id.
    */
   private void handleMarketMessage(SocketMarketMessage marketMessage) {
      if (this.sport != null) {
         RegularMarketRule marketRule = this.marketRule;
         if (marketRule != null) {
            if (marketMessage == null) {
               return;
            }

            if (!marketMessage.isLive) {
               return;
            }

            if (!marketMessage.isSameSport(this.sport.getId())) {
               return;
            }

            if (!TextUtils.equals(marketRule.getMarketId(), marketMessage.marketId)) {
               return;
            }

            Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("handleMarketMsg, eventId: %s, marketMsg: %s", marketMessage.eventId, marketMessage.jsonArray.toString());
            synchronized(this.items) {
               int index;
               Event event;
               // Placeholder markets are created here only for rules with specifiers. A missing
               // non-specifier market is just logged.
               if (!multiMarket) {
                  // Only Event rows are matched. Tournament rows and the header placeholder are
                  // skipped.
                  for(index = 0; index < items.size(); ++index) {
                     if (items.get(index) instanceof Event && TextUtils.equals((event = (Event)items.get(index)).eventId, marketMessage.eventId)) {
                        updateEventMarket(marketMessage.jsonArray, event, marketRule, marketMessage.marketSpecifier, marketRule.hasSpecifiers());
                        this.notifyItemChanged(index);
                        return;
                     }
                  }
               } else {
                  Tournament tournament;
                  // Event rows are located by counting from their tournament row. This works
                  // because an expanded tournament's rows follow it in the same order as
                  // tournament.events.
                  for(index = 0; index < items.size(); ++index) {
                     if (items.get(index) instanceof Tournament) {
                        tournament = (Tournament) items.get(index);
                        if (TextUtils.equals(tournament.id, marketMessage.tournamentId)) {
                           for(int i = 0; i < tournament.events.size(); ++i) {
                              if (TextUtils.equals((event = tournament.events.get(i)).eventId, marketMessage.eventId)) {
                                 // In multi-market mode, a missing market is always created so
                                 // that later updates have a target.
                                 updateEventMarket(marketMessage.jsonArray, event, marketRule, marketMessage.marketSpecifier, true);
                                 if (!collapsedTournamentIds.contains(tournament.id)) {
                                    // Example: with the tournament row at 3 and the event at i =
                                    // 1, the redrawn row is 5.
                                    this.notifyItemChanged(index + i + 1);
                                 }
                                 return;
                              }
                           }
                           // A matching tournament that lacks the event ends the search; no other
                           // tournament is checked.
                           return;
                        }
                        // Skip the expanded tournament's event rows
                        if (!collapsedTournamentIds.contains(tournament.id)) {
                           // Together with the loop's ++index, this jumps to the next tournament
                           // row. For example, a row at 0 with 3 events moves index to 3, then to
                           // 4. Collapsed tournaments have no event rows to skip.
                           index += tournament.events.size();
                        }
                     }
                  }
               }

               Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("no event was found, eventId: %s", marketMessage.eventId);
            }
         }
      }
   }

   /**
    * Deduplicates by topic the same way as handleEventMessages, so only the newest message per
    * topic in a batch is handled.
    */
   private void handleMarketMessages(List<SocketMarketMessage> marketMessages) {
      if (!marketMessages.isEmpty()) {
         Set<String> eventIdSet = new HashSet();

         for(int i = marketMessages.size() - 1; i >= 0; --i) {
            SocketMarketMessage marketMessage = (SocketMarketMessage)marketMessages.get(i);
            if (marketMessage != null) {
               if (eventIdSet.contains(marketMessage.topic)) {
                  Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("skip duplicated market");
               } else {
                  eventIdSet.add(marketMessage.topic);
                  this.handleMarketMessage(marketMessage);
               }
            }
         }

      }
   }

   private static void logEventBufferOverflow() throws Exception {
      Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("eventSubject is out of buffer");
   }

   private static void logEventError(Throwable throwable) throws Exception {
      Logger.tag("SB_LIVE_EVENT_ADAPTER").error(throwable);
   }

   private static void logMarketBufferOverflow() throws Exception {
      Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("marketSubject is out of buffer");
   }

   private static void logMarketError(Throwable throwable) throws Exception {
      Logger.tag("SB_LIVE_EVENT_ADAPTER").error(throwable);
   }

   // Socket messages are parsed off the main thread and delivered to the main thread in time-based batches
   private void subscribeSocketStreams(int bufferSize) {
      // The batching period is read once, in milliseconds, from remote config when the adapter is
      // built.
      long bufferPeriod = FirebaseRemoteConfig.getInstance().getLong("live_event_page_socket_buffer_period");
      io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
      // Unparsed strings wait in a 128-slot buffer that drops the oldest entry and logs when it
      // overflows. The valve holds items back while visibilitySubject last emitted false and
      // starts open; parsing runs on the computation scheduler. Lists ending on the timer can be
      // empty, which handleEventMessages ignores. An error anywhere upstream, such as a throwing
      // create, ends this stream, and the error is logged.
      this.disposables.add(this.eventSubject.toFlowable(BackpressureStrategy.BUFFER).onBackpressureBuffer(128L, LiveEventAdapter::logEventBufferOverflow, BackpressureOverflowStrategy.DROP_OLDEST).compose(hu.akarnokd.rxjava2.operators.FlowableTransformers.valve(this.visibilitySubject.toFlowable(BackpressureStrategy.LATEST), true)).observeOn(scheduler).map(SocketEventMessage::create).buffer(bufferPeriod, TimeUnit.MILLISECONDS, bufferSize).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((eve) -> {
         this.handleEventMessages(eve);
      }, LiveEventAdapter::logEventError));
      // Same pipeline as the event stream, feeding handleMarketMessages.
      this.disposables.add(this.marketSubject.toFlowable(BackpressureStrategy.BUFFER).onBackpressureBuffer(128L, LiveEventAdapter::logMarketBufferOverflow, BackpressureOverflowStrategy.DROP_OLDEST).compose(hu.akarnokd.rxjava2.operators.FlowableTransformers.valve(this.visibilitySubject.toFlowable(BackpressureStrategy.LATEST), true)).observeOn(scheduler).map(SocketMarketMessage::create).buffer(bufferPeriod, TimeUnit.MILLISECONDS, bufferSize).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((mar) -> {
         this.handleMarketMessages(mar);
      }, LiveEventAdapter::logMarketError));
   }

   @Override
   public void refreshOutcomeButtons() {
      this.notifyDataSetChanged();
   }

   /**
    * Sums the event counts of all tournaments, counting a null events list as 0. It returns
    * defaultValue for a null or empty tournament list.
    */
   public int countTournamentEvents(List<Tournament> tournaments, int defaultValue) {
      if (tournaments != null && tournaments.size() > 0) {
         int count = 0;

         Tournament tournament;
         for(Iterator iterator = tournaments.iterator(); iterator.hasNext(); count += tournament.events == null ? 0 : tournament.events.size()) {
            tournament = (Tournament)iterator.next();
         }

         return count;
      } else {
         return defaultValue;
      }
   }

   /**
    * Returns the live list itself. The lock only covers the return, so callers that iterate or
    * change the list must lock on it themselves.
    */
   public List<Object> getData() {
      synchronized(this.items) {
         return this.items;
      }
   }

   @Override
   public int getItemCount() {
      return this.hasFooter ? this.items.size() + 1 : this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // 0 is a Tournament row, which onCreateViewHolder's default branch handles; 1 is an Event
      // row; 2 is any other object, i.e. the header placeholder; 3 is the footer position.
      if (this.hasFooter && position == this.items.size()) {
         return 3;
      } else {
         Object object = this.items.get(position);
         if (object instanceof Tournament) {
            return 0;
         } else {
            return object instanceof Event ? 1 : 2;
         }
      }
   }

   public boolean isEmptyContent() {
      // The content counts as empty when only the header placeholder remains, or when items holds
      // nothing and there is no header.
      return this.items.size() == (this.hasHeader ? 1 : 0);
   }

   @Override
   public void onBindViewHolder(BaseViewHolder2 holder, int position) {
      // Event rows need both a sport and a market rule; without them, or on any bind exception,
      // the holder is marked as not bound.
      holder.setBindSuccess(true);

      try {
         if (holder instanceof EventViewHolder) {
            if (this.sport != null && this.marketRule != null) {
               holder.bindEvent(position, this.sport, this.marketRule);
            } else {
               holder.setBindSuccess(false);
            }
         } else {
            holder.bind(position);
         }
      } catch (Exception e) {
         Logger.tag("SB_LIVE_EVENT_ADAPTER").logError(e, "Failed to bind ViewHolder");
         holder.setBindSuccess(false);
      }

   }

   @Override
   public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
      BaseViewHolder2 viewHolder = null;
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      switch (viewType) {
         case 1:
            EventViewHolder itemViewHolder = new EventViewHolder(inflater.inflate(R.layout.spr_live_item, parent, false));
            // The holder reads adapter state through these callbacks at bind time, so it always
            // sees the current fields rather than copies.
            itemViewHolder.listener = new EventViewHolder.Listener() {
               @Override
               public List<Object> getItems() {
                  return LiveEventAdapter.this.items;
               }

               @Override
               public List<Map<String, String>> getBoostMatches() {
                  return LiveEventAdapter.this.boostMatches;
               }

               @Override
               public boolean isUseBoost() {
                  return LiveEventAdapter.this.useBoost;
               }

               @Override
               public boolean isMultiMarket() {
                  return LiveEventAdapter.this.multiMarket;
               }

               @Override
               public Market findMarket(List<Market> markets) {
                  return LiveEventAdapter.findMarket8(markets);
               }

               @Override
               public String getCurrentSpecifier() {
                  return LiveEventAdapter.this.getSelectedSpecifier(LiveEventAdapter.this.marketRule.getMarketId());
               }

               @Override
               public void onItemChanged(int position) {
                  LiveEventAdapter.this.notifyItemChanged(position);
               }

               @Override
               public Set<OutcomeButton> getOutcomeButtons() {
                  return LiveEventAdapter.this.outcomeButtons;
               }

               @Override
               public boolean isBoostShown() {
                  return LiveEventAdapter.this.boostShown;
               }

               @Override
               public Map<Event, Market> getMarketByEvent() {
                  return LiveEventAdapter.this.marketByEvent;
               }

               @Override
               public String getMarketKey() {
                  return LiveEventAdapter.this.marketKey;
               }
            };

            viewHolder = itemViewHolder;
            break;
         case 2:
            StreamHeaderViewHolder headerViewHolder = new StreamHeaderViewHolder(inflater.inflate(R.layout.spr_live_stream_header_item, parent, false));
            // The stream header can write boostShown and layoutState back into the adapter as well
            // as trigger a full redraw.
            headerViewHolder.listener = new StreamHeaderViewHolder.Listener() {
               @Override
               public List<Object> getItems() {
                  return LiveEventAdapter.this.items;
               }

               @Override
               public void onDataChanged() {
                  LiveEventAdapter.this.notifyDataSetChanged();
               }

               @Override
               public void onBoostShownChanged(boolean shown) {
                  LiveEventAdapter.this.boostShown = shown;
               }

               @Override
               public boolean isBoostShown() {
                  return LiveEventAdapter.this.boostShown;
               }

               @Override
               public void onLayoutStateChanged(int state) {
                  LiveEventAdapter.this.layoutState = state;
               }
            };

            viewHolder = headerViewHolder;
            break;
         case 3:
            RemainSpaceViewHolder eventViewHolder = new RemainSpaceViewHolder(inflater.inflate(R.layout.spr_event_remain_space_for_quickbetview, parent, false));
            // The footer receives the weak reference to the QuickBetView, which is read when the
            // holder is created.
            eventViewHolder.setQuickBetView(this.listener);

            viewHolder = eventViewHolder;
            break;
         default:
            // Reached for view type 0, i.e. Tournament rows.
            SectionHeaderViewHolder sectionHeaderViewHolder = new SectionHeaderViewHolder(inflater.inflate(R.layout.spr_live_section_header, parent, false));
            sectionHeaderViewHolder.listener = new SectionHeaderViewHolder.Listener() {
               @Override
               public List<Object> getItems() {
                  return LiveEventAdapter.this.items;
               }

               @Override
               public List<Map<String, String>> getBoostMatches() {
                  return LiveEventAdapter.this.boostMatches;
               }

               @Override
               public boolean isUseBoost() {
                  return LiveEventAdapter.this.useBoost;
               }

               @Override
               public boolean isBoostShown() {
                  return LiveEventAdapter.this.boostShown;
               }

               @Override
               public boolean isMultiMarket() {
                  return LiveEventAdapter.this.multiMarket;
               }

               @Override
               public boolean isCollapsed(String tournamentId) {
                  return LiveEventAdapter.this.collapsedTournamentIds.contains(tournamentId);
               }

               @Override
               public void onHeaderClick(boolean calcIntegrity, Tournament tournament, int position) {
                  // When calcIntegrity is true, the click opens the PI service with marketKey, and
                  // collapse state is left unchanged.
                  if (calcIntegrity) {
                     ServiceLocator.getPiService().open(LiveEventAdapter.this.marketKey);
                  } else {
                     // Toggle the tournament between collapsed and expanded
                     synchronized(LiveEventAdapter.this.items) {
                        // A position of -1 triggers a search for the tournament row; any other
                        // value is used as given.
                        position = this.findTournamentPosition(tournament.id, LiveEventAdapter.this.items, position);
                        // remove returning true means the tournament was collapsed, so its events
                        // are inserted right after its row. Otherwise all of its events are taken
                        // out of items.
                        if (LiveEventAdapter.this.collapsedTournamentIds.remove(tournament.id)) {
                           LiveEventAdapter.this.items.addAll(position + 1, tournament.events);
                           LiveEventAdapter.this.notifyItemRangeInserted(position + 1, tournament.events.size());
                        } else {
                           LiveEventAdapter.this.collapsedTournamentIds.add(tournament.id);
                           LiveEventAdapter.this.items.removeAll(tournament.events);
                           LiveEventAdapter.this.notifyItemRangeRemoved(position + 1, tournament.events.size());
                        }

                        // The tournament row itself is rebound, so it reflects the new collapse
                        // state.
                        LiveEventAdapter.this.notifyItemChanged(position);
                     }
                  }

               }

               private int findTournamentPosition(String tournamentId, List<Object> items, int tournamentIndex) {
                  if (tournamentIndex == -1) {
                     for(int i = 0; i < items.size(); ++i) {
                        Object item = items.get(i);
                        if (item instanceof Tournament && TextUtils.equals(((Tournament)item).id, tournamentId)) {
                           tournamentIndex = i;
                           break;
                        }
                     }
                  }

                  return tournamentIndex;
               }
            };

            viewHolder = sectionHeaderViewHolder;
      }

      return (BaseViewHolder2)viewHolder;
   }

   /**
    * Subscriptions are disposed before the subjects complete, so the completions never reach the
    * handlers. Messages sent to the completed subjects afterwards go nowhere. The visibility
    * subject is owned by the caller, so every other subscriber also sees it complete.
    */
   public void release() {
      this.disposables.dispose();
      this.visibilitySubject.onComplete();
      this.eventSubject.onComplete();
      this.marketSubject.onComplete();
      this.parentView = null;
      if (this.outcomeButtons != null) {
         this.outcomeButtons.clear();
      }

   }

   public void onEventSocketMessage(String eventMessage) {
      Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("receive event socket msg: %s", eventMessage);
      // The string is only queued here; parsing and row changes happen later in the event
      // pipeline.
      this.eventSubject.onNext(eventMessage);
   }

   public void onMarketSocketMessage(String marketMessage) {
      Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("receive market socket msg: %s", marketMessage);
      // Queued for the market pipeline, like event messages.
      this.marketSubject.onNext(marketMessage);
   }

   @Override
   public void onViewRecycled(BaseViewHolder2 holder) {
      super.onViewRecycled(holder);
      // Lets the holder release whatever it holds for its row after the base class has handled
      // recycling.
      holder.onRecycled();
   }

   public void reloadPage(RegularMarketRule rule) {
      // A copy is passed because setLivePageData clears this.tournaments before adding, and
      // passing the field itself would empty it.
      this.setLivePageData(new ArrayList(this.tournaments), this.hasHeader, rule);
   }

   public void setOutcomeButtons(Set<OutcomeButton> outcomeButtons) {
      this.outcomeButtons = outcomeButtons;
   }

   public void setLayoutState(int layoutState) {
      this.layoutState = layoutState;
   }

   public void setBoostMatch(List<Map<String, String>> boostMatches) {
      // The adapter keeps its own list, so later changes to the caller's list have no effect.
      this.boostMatches.clear();
      this.boostMatches.addAll(boostMatches);
   }

   public void showUseBoost(boolean useBoost) {
      this.useBoost = useBoost;
   }

   /**
    * Replaces the rows with a flat list of events, with no tournament rows and no header
    * placeholder; hasHeader and tournaments stay as they were. No notify call is made here, so the
    * caller has to refresh the view.
    */
   public void setEventsForMarket(List<Event> eventList, RegularMarketRule rule) {
      synchronized(this.items) {
         this.marketRule = rule;
         this.items.clear();
         this.marketByEvent.clear();
         this.items.addAll(eventList);
         this.collectSpecifiers(rule, this.items, true);
         this.bindFilterViews(rule);
      }
   }

   public void setFavoritesOnly(boolean isMyFavorite) {
      this.closed = isMyFavorite;
      // Requires a loaded sport, because its id is read immediately. Favorites are fetched once,
      // at call time.
      this.favoriteTournaments = MyFavoriteManager.getSportTournaments(this.sport.getId());
      if (this.favoriteTournaments != null) {
         Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("setIsMyFavorite: size = %s", this.favoriteTournaments.size());
      }

   }

   /**
    * Rebuilds items from the given tournaments, keeping collapse state, and clears the market
    * cache. Like setEventsForMarket, it makes no notify call.
    */
   public void setLivePageData(List<Tournament> newTournaments, boolean hasHeader, RegularMarketRule rule) {
      synchronized(this.items) {
         this.hasHeader = hasHeader;
         this.marketRule = rule;
         this.tournaments.clear();
         this.tournaments.addAll(newTournaments);
         this.items.clear();
         this.marketByEvent.clear();
         // Placeholder item for the header row
         if (this.hasHeader) {
            this.items.add(new Object());
         }

         for (Tournament tournament : newTournaments) {
            this.items.add(tournament);
            // A missing events list becomes an empty one, so socket handling can append to it
            // later.
            if (tournament.events == null) {
               tournament.events = new ArrayList();
            }

            if (!this.collapsedTournamentIds.contains(tournament.id)) {
               this.items.addAll(tournament.events);
            }
         }

         // Specifiers are gathered from the rebuilt rows before the spinner is rebound, so the
         // filter views use the new set.
         this.collectSpecifiers(rule, this.items, true);
         this.bindFilterViews(rule);
         Logger.tag("SB_LIVE_EVENT_ADAPTER").debug("setLivePageData: %s", this.items);
      }
   }

   public void setParentView(ViewGroup parentView) {
      this.parentView = parentView;
   }

   public void loadSport(String sportId) {
      // A sport id unknown to the registry leaves sport null; socket messages are then ignored,
      // and setFavoritesOnly would fail.
      this.sport = SportRegistry.getInstance().getSport(sportId);
   }

   public void setMultiMarket(boolean multiMarket) {
      // Only the flag changes; markets already cached under the previous mode stay until items is
      // rebuilt.
      this.multiMarket = multiMarket;
   }
}
