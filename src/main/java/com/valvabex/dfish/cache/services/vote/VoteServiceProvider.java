/*
 * Runs a vote service backed by one hash per service, keyed by the service id plus ".voteresult".
 * Its fields count chosen option ids, plus a "voter_num" total. doService checks the rule, tallies
 * the choices, raises the total and logs the submission, then returns getService's view with a
 * success message. getService rebuilds the vote from the struct JSON on every call and fills in
 * counts, plus percentages when viewing is allowed.
 */
package com.valvabex.dfish.cache.services.vote;

import com.valvabex.dfish.cache.JsonUtil;
import com.valvabex.dfish.cache.RedisServiceProvider;
import com.valvabex.dfish.cache.meta.HashMeta;
import com.valvabex.dfish.cache.services.RuleService;
import com.valvabex.dfish.cache.services.ServerMessage;
import com.valvabex.dfish.cache.services.ServiceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class VoteServiceProvider implements RedisServiceProvider {

    private String flag =".voteresult";

    private String voterNumFlag = "voter_num";

    @Override
    public String getId() {
        return "vote";
    }

    @Override
    public Object creatService(HttpServletRequest request) {
        String struct = request.getParameter("struct");
        return JsonUtil.fromJson(struct, Vote.class);
    }

    @Override
    public Object doService(String serviceId, String struct, HttpServletRequest request) {
        Map<String , String[]> map = request.getParameterMap();
        // An empty parameter map returns null without touching storage. The vote's subject must be
        // present because its rule is read without a null check. The rule is checked before any
        // counter changes, so a refused visitor leaves storage unchanged.
        if(map != null && !map.isEmpty()){
            Vote vote = JsonUtil.fromJson(struct, Vote.class);
            ServerMessage oper = ServiceUtil.checkRule(serviceId , request, vote.getVoteSubject().getRule());
            // A nonzero code, or null for a null rule, is returned as is.
            if(oper != null && oper.getRet() == 0){
                Map<String , String> record = new HashMap<>();
                HashMeta storage = new HashMeta(serviceId + flag);
                Set<String> optIds = validOptionIds(vote);
                for (Map.Entry<String , String[]> en : map.entrySet()){
                    // Only parameters whose name contains "_qt_" after the first character are
                    // tallied, so "q1_qt_a" counts and "_qt_a" does not.
                    int ix = en.getKey().indexOf("_qt_");
                    if(ix > 0 && en.getValue() != null){
                        Set<String> chosen = new LinkedHashSet<>();
                        for(String v : en.getValue()){
                            // Each value must be a known option id and counts once per parameter.
                            // Values ["3","5","3","9"] with valid ids {3, 5} increment fields 3
                            // and 5 once each and record "3,5", in first-seen order.
                            if(v != null && optIds.contains(v) && chosen.add(v)){
                                storage.hincrBy(v , 1L);
                            }
                        }
                        if(!chosen.isEmpty()){
                            record.put(en.getKey() , String.join(",", chosen));
                        }
                    }
                }
                // The voter total grows once per accepted submission, even when no valid option
                // was chosen.
                storage.hincrBy(voterNumFlag , 1L);
                String ip = ServiceUtil.getClientIpAddr(request);
                String user = request.getParameter("user");
                ServiceUtil.recordLog(serviceId, ip , user , record);
                return getService(serviceId, struct, request, "提交成功！");
            }
            return oper;
        }
        return null;
    }

    /**
     * Strips "option_" from each option id so the set matches the hash field names that getService
     * reads; replace removes every occurrence, not only a leading one.
     */
    private Set<String> validOptionIds(Vote vote) {
        Set<String> ids = new HashSet<>();
        Map<String , VoteQuestion> questions = vote.getVoteSubject().getVoteQuestions();
        if(questions != null){
            for(VoteQuestion q : questions.values()){
                if(q != null && q.getVoteOptions() != null){
                    for(VoteOption o : q.getVoteOptions().values()){
                        if(o != null && o.getOptId() != null){
                            ids.add(o.getOptId().replace("option_", ""));
                        }
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public Vote getService(String serviceId, String struct, HttpServletRequest request) {
        return getService(serviceId,struct,request,null);
    }

    private Vote getService(String serviceId, String struct, HttpServletRequest request , String msg) {
        HashMeta storage = new HashMeta(serviceId + flag);
        Map<String,String> result = storage.getAll();
        Vote vote = JsonUtil.fromJson(struct, Vote.class);
        vote.setUrl("/gateway/redis.sp?act=doService&serviceId=" + serviceId);
        VoteSubject subject = vote.getVoteSubject();
        // The rule check runs again here, so after a submission its code reflects the newly logged
        // user or IP, while msg replaces its message.
        ServerMessage oper = ServiceUtil.checkRule(serviceId , request , subject.getRule());
        if(oper != null && msg != null){
            oper.setMsg(msg);
        }
        vote.setValue(oper);
        // The cookie passed is null, so an AFTER_OPERATE rule with cookie limiting does not grant
        // viewing here.
        boolean canViewResult = RuleService.canViewResults(subject.getRule(), request.getParameter("user"),
                new ArrayList<>(ServiceUtil.getServiceUsers(serviceId)), ServiceUtil.getClientIpAddr(request),
                new ArrayList<>(ServiceUtil.getServiceIps(serviceId)), null);
        vote.setShow(true);
        // 参与总人数
        Long vn = ServiceUtil.toLong(result.get(voterNumFlag));
        subject.setVoterNum(vn);
        // The question map and each option's optId must be non-null, since both are used here
        // without checks.
        Map<String , VoteQuestion> questions = subject.getVoteQuestions();
        for(VoteQuestion voteQuestion : questions.values()){
            if(voteQuestion != null){
                Collection<VoteOption> qt = voteQuestion.getVoteOptions().values();
                if(qt != null){
                    BigDecimal voteNum = new BigDecimal(vn);
                    for(VoteOption voteOption : qt){
                        if(voteOption != null){
                            Long ocr = ServiceUtil.toLong(result.get(voteOption.getOptId().replace("option_", "")));
                            voteOption.setOptCounter(ocr);
                            // Counts are always filled in; a percentage stays 0 when there are no
                            // voters or no view right. Each share is rounded to two places before
                            // scaling, so 1 of 3 gives 0.33, then 33.0. The base is all
                            // submissions, so a multi-select question's percentages can sum above
                            // 100.
                            if(voteNum.compareTo(new BigDecimal(0)) > 0 && canViewResult) {
                                BigDecimal optcounter = new BigDecimal(ocr);
                                voteOption.setPercent(optcounter.divide(voteNum , 2 , BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).doubleValue());
                            } else {
                                voteOption.setPercent(0d);
                            }
                        }
                    }
                }
            }
        }
        return vote;
    }
}
