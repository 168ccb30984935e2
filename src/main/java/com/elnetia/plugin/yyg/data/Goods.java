package com.elnetia.plugin.yyg.data;

import com.elnetia.android.data.BaseResponse;

import retrofit2.Call;

/**
 * One bingo goods with its current round. The list screens also use it as a row: viewType tells
 * goods rows from footers, and the footer carries the paging state (lastId, moreEvents, the
 * pending call) of the next page.
 */
public class Goods {
	public String goodsId;
	public String goodsDesc;
	public String picUrl;

	public String roundId;
	public String roundNo;
	/** 1 on sale, 2 drawing, 3 and 4 drawn, 10 closed. */
	public int status;
	public Stock stock;
	public int boughtNum;
	public int pendingNum;
	public boolean hasRunningRound;

	public long startTime;
	public long endTime;
	public long publishedTime;
	public long serverTime;

	public String winnerId;
	public String winnerNumber;
	public WinnerInfo winnerInfo;
	public long valueA;
	public long toWin;

	// Row state of the list screens, not sent by the server.
	public transient int viewType;
	public transient long serverLocalDTime;
	public transient int requestStatus;
	public transient String lastId;
	public transient boolean moreEvents;
	public transient boolean showNoMoreItemsTip;
	public transient Call<BaseResponse<GoodsData>> goodsPendingCall;
	public transient Call<BaseResponse<Goods>> roundPendingCall;

	/** The push topic that carries this goods' round changes. */
	public String getTopic() {
		return "bingoWin^round^" + goodsId;
	}

	public static class WinnerInfo {
		public String winner;
		public int boughtAmount;
		/** Whether the current user is the winner. */
		public boolean curWin;
	}
}
