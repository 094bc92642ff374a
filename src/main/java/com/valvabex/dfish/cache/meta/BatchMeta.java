/*
 * Reads several Redis keys in one round trip. gets queues one command per id inside a MULTI/EXEC
 * block on a pipeline, then passes every reply to a BatchAction that turns them into a result.
 * getHashs uses it to fetch each id's hash and matches the results back to the ids by position.
 */
package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.RedisOper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;

public class BatchMeta extends BaseMeta {


    /**
     * Returns null when ids is null or empty, because gets then skips Redis. Example: ids a,b give
     * the EXEC list [hashA, hashB], which becomes the map a→hashA, b→hashB.
     */
    public Map<String, Map<String, String>> getHashs(String... ids) {
       return gets(new BatchAction<Map<String, Map<String, String>>>() {
            @Override
            public void oper(Pipeline pl, String id) {
                pl.hgetAll(id);
            }

            @Override
            public Map<String, Map<String, String>> value(List<Object> values) {
                if (values != null && !values.isEmpty()) {
                    Map<String, Map<String, String>> ret = new HashMap<String, Map<String, String>>();
                    for(Object object:values){
                        // The replies are OK for MULTI, QUEUED for each command, then the list
                        // EXEC returns, one hash per id in order.
                        if(object instanceof List){
                            List<?> hashs = (List<?>) object;
                            for(int i = 0; i < hashs.size(); i++){
                                // Index i lines up with ids because gets queues the commands in
                                // the order of ids.
                                ret.put(ids[i], (Map<String, String>) hashs.get(i));
                            }
                        }
                    }
                    return ret;
                }
                return Collections.emptyMap();
            }
        }, ids);
    }


    public Set<String> members() {
        return doJedis(new RedisOper<Set<String>>() {
            @Override
            public Set<String> act(Jedis jedis) {
                return jedis.smembers(getId());
            }
        });
    }
    private <T> T gets(final BatchAction<T> action, final String... ids) {
            if (ids != null && ids.length > 0) {
                return  doJedis(new RedisOper<T>() {
                    public T act(Jedis jedis) {
                        Pipeline pl = jedis.pipelined();
                        // Inside MULTI, the per-id results come back together as the one EXEC
                        // list; without it each reply would be a Map, and the List test above
                        // would find nothing.
                        pl.multi();
                        for (String id : ids) {
                            action.oper(pl, id);
                        }
                        pl.exec();
                        List<Object> results = pl.syncAndReturnAll();
                        return  action.value(results);
                    }
                });
            }
            return null;
    }

    /**
     * oper queues one pipelined command for one id; value receives every reply of the batch in
     * order.
     */
    interface BatchAction<T> {

        void oper(Pipeline pipeline, String id);

        T value(List<Object> values);

    }
}
