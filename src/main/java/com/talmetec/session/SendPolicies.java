/*
 * Decides whether pending data should be sent now. BasePolicy always answers true, and each
 * subclass overrides shouldSend with a single test. The tests are: network state through a helper,
 * time since a timestamp held by a shared timer object, a message count above a threshold, or the
 * flag passed in. Only ReturnArgPolicy reads the flag; the others ignore it.
 */
package com.talmetec.session;

import android.content.Context;
import android.text.format.DateUtils;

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
        public ElapsedTimePolicy(u.aly.aw timer, long intervalMs)
        {
            // For example, an intervalMs of 3000 is raised to 10000 while 60000 is kept, so
            // shouldSend stays false for at least ten seconds after the timer's timestamp.
            minIntervalMs = 10000;
            this.timer = timer;
            if(intervalMs < minIntervalMs)
                this.intervalMs = minIntervalMs;
            else
                this.intervalMs = intervalMs;
        }

        private u.aly.aw timer;
        private long minIntervalMs;
        private long intervalMs;

        @Override
        public final boolean shouldSend(boolean flag)
        {
            // Elapsed time since the timer's stored timestamp; if the clock moves backwards the
            // difference is negative and this returns false.
            return System.currentTimeMillis() - timer.ˊ >= intervalMs;
        }
    }

    public static final class MessageCountPolicy extends BasePolicy
    {

        public MessageCountPolicy(u.aly.as counter, int threshold)
        {
            this.threshold = threshold;
            this.counter = counter;
        }

        private final int threshold;
        private u.aly.as counter;

        @Override
        public final boolean shouldSend(boolean flag)
        {
            // The test is strictly greater: with threshold 5, a count of 5 gives false and 6 gives
            // true.
            return counter.ˇ() > threshold;
        }
    }

    public static final class OneDayPolicy extends BasePolicy
    {

        public OneDayPolicy(u.aly.aw timer)
        {
            // Fixed at one day (86,400,000 ms); unlike ElapsedTimePolicy, the caller cannot choose
            // the interval.
            intervalMs = DateUtils.DAY_IN_MILLIS;
            this.timer = timer;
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
