/*
 * Holds a transaction's id, total and items, which Tracker logs as text; builders fix the id,
 * total and item fields, and items are added after build.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics' Transaction (v2): an id, a total and its items, which Tracker
 * reports as text.
 */
public class Transaction
{
	private final String mId;
	private final long mTotal;
	private final List< Item > mItems = new ArrayList< Item >();

	private Transaction( String id, long total )
	{
		mId = id;
		mTotal = total;
	}

	public void addItem( Item item )
	{
		mItems.add( item );
	}

	@Override
	public String toString()
	{
		return mId + " total " + mTotal + " items " + mItems;
	}

	public static class Builder
	{
		private final String mId;
		private final long mTotal;

		public Builder( String transactionId, long total )
		{
			mId = transactionId;
			mTotal = total;
		}

		public Transaction build()
		{
			return new Transaction( mId, mTotal );
		}
	}

	public static class Item
	{
		private final String mSku, mName;
		private final long mPrice, mQuantity;

		private Item( String sku, String name, long price, long quantity )
		{
			mSku = sku;
			mName = name;
			mPrice = price;
			mQuantity = quantity;
		}

		@Override
		public String toString()
		{
			return mSku + " " + mName + " x" + mQuantity + " at " + mPrice;
		}

		public static class Builder
		{
			private final Item mItem;

			public Builder( String sku, String name, long price, long quantity )
			{
				mItem = new Item( sku, name, price, quantity );
			}

			public Item build()
			{
				return mItem;
			}
		}
	}
}
