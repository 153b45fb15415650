package com.talmetec.session;

import android.content.Context;

public final class SendPolicies
{
    public static class BasePolicy
    {
        public boolean shouldSend(boolean flag)
        {
            return true;
        }
    }

    public static final class ConnectivityPolicy extends BasePolicy
    {

        public ConnectivityPolicy(Context context)
        {
            mContext = null;
            mContext = context;
        }

        private Context mContext;

        @Override
        public final boolean shouldSend(boolean flag)
        {
            return u.aly.e.μ(mContext);
        }
    }

    public static final class ElapsedTimePolicy extends BasePolicy
    {

        // The interval is never shorter than minIntervalMs
        public ElapsedTimePolicy(u.aly.aw flstorevalue, long l)
        {
            minIntervalMs = 10000;
            timer = flstorevalue;
            long l1;
            if(l < minIntervalMs)
                l1 = minIntervalMs;
            else
                l1 = l;
            intervalMs = l1;
        }

        private u.aly.aw timer;
        private long minIntervalMs;
        private long intervalMs;

        @Override
        public final boolean shouldSend(boolean flag)
        {
            return System.currentTimeMillis() - timer.ˊ >= intervalMs;
        }
    }

    public static final class MessageCountPolicy extends BasePolicy
    {

        public MessageCountPolicy(u.aly.as msgcounter, int i)
        {
            threshold = i;
            cnt = msgcounter;
        }

        private final int threshold;
        private u.aly.as cnt;

        @Override
        public final boolean shouldSend(boolean flag)
        {
            return cnt.ˇ() > threshold;
        }
    }

    public static final class OneDayPolicy extends BasePolicy
    {

        public OneDayPolicy(u.aly.aw flstorevalue)
        {
            intervalMs = 86400000;
            timer = flstorevalue;
        }

        private u.aly.aw timer;
        private long intervalMs;

        @Override
        public final boolean shouldSend(boolean flag)
        {
            return System.currentTimeMillis() - timer.ˊ >= intervalMs;
        }
    }

    public static final class ReturnArgPolicy extends BasePolicy
    {

        @Override
        public final boolean shouldSend(boolean flag)
        {
            return flag;
        }
    }
}
