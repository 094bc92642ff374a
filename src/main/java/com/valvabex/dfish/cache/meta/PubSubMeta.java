/*
 * Publishes to and listens on Redis pub/sub channels. Each instance wraps one channel, while the
 * static side keeps a map from channel to receivers and one shared JedisPubSub listener whose
 * blocking subscribe runs on its own thread. The first subscribe starts that listener and waits
 * for Redis to confirm it; later calls add channels to its connection under JEDIS_PUB_SUB_LOCK.
 * Unsubscribe drops the channel's receivers, asks Redis to leave the channel and waits briefly;
 * once no channel is left the listener ends and the next subscribe starts a new one.
 */
package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.RedisOper;
import com.valvabex.dfish.cache.RedisProvider;
import com.valvabex.dfish.cache.message.MessageReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

/**
 *  发布订阅Redis实现
 */
public class PubSubMeta extends BaseMeta
{
    private String channel;

    /**
     * Holds only the first receiver given to this instance's subscribe, so removeMessageReceiver()
     * removes only that one.
     */
    private MessageReceiver messageReceiver;
    //有可能是共享同一个jedisPubSub
    private static JedisPubSub jedisPubSub;
    //和jedisPubSub同步修改
    private static Object JEDIS_PUB_SUB_LOCK = new Object();
    //尚未被Redis确认的退订数
    private static final AtomicInteger PENDING_UNSUBSCRIBES = new AtomicInteger();

    /**
     * Maps each wanted channel to its receivers. Code that reads or changes several entries locks
     * the map itself; onMessage does the same, so delivery never sees a list mid-change.
     */
    private static final Map<String, List<MessageReceiver>> CHANNELS_RECEIVERS
            = Collections.synchronizedMap(new HashMap<String, List<MessageReceiver>>());

    /**
     * The implicit super() gives this meta a generated id, which the pub/sub methods never use;
     * they work on channel.
     */
    public PubSubMeta(String channel) {
        this.channel = channel;
    }

    /**
     * 发布到本频道
     */
    public  Long  publish (final String msg) {
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                // Goes through the pooled doJedis path, not the listener's connection, and returns
                // the count of clients that got the message.
                return jedis.publish(channel, msg);
            }
        });
    }

    public void removeMessageReceiver() {
        // Channel lists left empty stay in the map, so the channel stays subscribed in Redis.
        removeMessageReceiver(this.messageReceiver);
    }
    public void unsubscribe() {
        // Drops every receiver of this channel, not just this instance's.
        unsubscribe(channel);
    }

    /**
     * 订阅本频道
     */
    public void subscribe(MessageReceiver messageReceiver) {
        if(this.messageReceiver == null){
            this.messageReceiver = messageReceiver;
        }
        subscribe(messageReceiver, channel);
    }

    /**
     * 不再订阅指定频道
     */
    public static void unsubscribe(String... channels) {
        // The map is cleared first, so any message still arriving during the wait finds no
        // receivers and is dropped.
        synchronized (CHANNELS_RECEIVERS) {
            for (String channel : channels) {
                CHANNELS_RECEIVERS.remove(channel);
            }
        }
        // With no listener yet, nothing is subscribed in Redis and clearing the map is enough.
        if(jedisPubSub != null){
            synchronized (JEDIS_PUB_SUB_LOCK) {
                // onUnsubscribe lowers this once per confirmation, so unsubscribe("a","b") sets 2
                // and two replies bring it to 0.
                PENDING_UNSUBSCRIBES.set(channels.length);
                for (String channel : channels) {
                    jedisPubSub.unsubscribe(channel);
                }
                // The wait runs while holding the lock, so subscribe's locked checks run only
                // after it ends.
                awaitUnsubscribed();
                // With no channel left the listener ends; a later subscribe must see that and
                // start a new one.
                if(CHANNELS_RECEIVERS.isEmpty()){
                    awaitListener(false);
                }
            }
        }
    }

    /**
     * Waits up to 5 seconds until Redis has confirmed every unsubscribe or the listener has ended.
     */
    private static void awaitUnsubscribed() {
        await(() -> PENDING_UNSUBSCRIBES.get() <= 0 || !jedisPubSub.isSubscribed());
    }

    /**
     * Waits up to 5 seconds until Redis has confirmed the listener as subscribed or not.
     */
    private static void awaitListener(boolean subscribed) {
        await(() -> jedisPubSub.isSubscribed() == subscribed);
    }

    /**
     * Polls every 10 ms, for up to 5 seconds, until done holds.
     */
    private static void await(BooleanSupplier done) {
        // 500 polls of 10 ms give at most 5 seconds. On timeout it returns without a signal, and
        // an interrupt ends the wait early.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
    /**
     * Removes the receiver from every channel, but empty lists stay in the map, so unsubscribe's
     * isEmpty test stays false.
     */
    public static void removeMessageReceiver(MessageReceiver messageReceiver) {
        if(messageReceiver != null) {
            synchronized (CHANNELS_RECEIVERS) {
                for (List<MessageReceiver> receivers : CHANNELS_RECEIVERS.values()) {
                    receivers.remove(messageReceiver);
                }
            }
        }
    }


    /**
     * 订阅指定频道
     */
    public static void subscribe(MessageReceiver messageReceiver, final String... channels) {
        // A null receiver or a null or empty channel array does nothing.
        if(messageReceiver == null || channels == null  || channels.length == 0){
            return;
        }
        // Only the channels kept here are subscribed in Redis.
        final List<String> kept = new ArrayList<String>();
        synchronized (CHANNELS_RECEIVERS) {
            for (String channel : channels) {
                if(channel == null || channel.trim().isEmpty()){
                    continue;
                }
                kept.add(channel);
                List<MessageReceiver> receivers = CHANNELS_RECEIVERS.get(channel);
                if(receivers == null){
                    receivers = Collections.synchronizedList(new ArrayList<MessageReceiver>());
                    CHANNELS_RECEIVERS.put(channel, receivers);
                }
                // A receiver is registered only once per channel, so subscribing again does not
                // duplicate delivery.
                if(!receivers.contains(messageReceiver)){
                    receivers.add(messageReceiver);
                }
            }
        }
        // If every channel was null or blank, nothing is sent to Redis.
        if(kept.isEmpty()){
            return;
        }
        // Only a caller that sees no listener, or one that has ended because every channel was
        // unsubscribed, starts one. Later calls add their channels to its connection.
        if(jedisPubSub == null || !jedisPubSub.isSubscribed()) {
            synchronized (JEDIS_PUB_SUB_LOCK) {
                // Checked again under the lock, so two callers racing at the start launch only one
                // listener.
                if(jedisPubSub == null || !jedisPubSub.isSubscribed()) {
                    jedisPubSub = new JedisPubSub() {
                        @Override
                        public void onPUnsubscribe(String pattern, int subscribedChannels) {}

                        @Override
                        public void onPSubscribe(String pattern, int subscribedChannels) {}

                        @Override
                        public void onPMessage(String pattern, String channel, String message) {}

                        @Override
                        public void onUnsubscribe(String channel, int subscribedChannels) {
                            // Called once for each channel Redis confirms as left; unsubscribe
                            // waits on this count.
                            PENDING_UNSUBSCRIBES.decrementAndGet();
                        }

                        @Override
                        public void onSubscribe(String channel, int subscribedChannels) {}

                        @Override
                        public void onMessage(String channel, String message) {
                            synchronized (CHANNELS_RECEIVERS) {
                                final List<MessageReceiver> receivers = CHANNELS_RECEIVERS.get(channel);
                                if (receivers != null) {
                                    for (final MessageReceiver receiver : receivers) {
                                        // Each receiver gets a fresh thread for each message, so a
                                        // slow receiver never blocks the listener, but order
                                        // across messages is not kept.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                receiver.receive(message);
                                            }
                                        }).start();
                                    }
                                }
                            }
                        }
                    };

                    // JedisPubSub subscribe blocks until every channel is unsubscribed, so it runs on
                    // its own thread with a client from RedisProvider.newClient(), closed when it ends.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Jedis jedis = RedisProvider.newClient()) {
                                jedis.subscribe(jedisPubSub, kept.toArray(new String[0]));
                            }
                        }
                    }).start();
                    // Later calls need the listener's connection.
                    awaitListener(true);
                    // The new listener's subscribe already carried every kept channel.
                    return;
                }
            }
        }
        synchronized (JEDIS_PUB_SUB_LOCK) {
            if(jedisPubSub.isSubscribed()) {
                // Sends SUBSCRIBE over the listener's connection without waiting for Redis to
                // confirm it.
                jedisPubSub.subscribe(kept.toArray(new String[0]));
                return;
            }
        }
        // The listener ended after the check above; start a new one for these channels.
        subscribe(messageReceiver, kept.toArray(new String[0]));
    }
}
