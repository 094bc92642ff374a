/*
 * Top-level vote parsed from the struct JSON: an id, the subject that holds the rule and
 * questions, and the inherited Module fields that VoteServiceProvider fills for display.
 */
package com.valvabex.dfish.cache.services.vote;

import com.google.gson.annotations.Expose;
import com.valvabex.dfish.cache.services.Module;

public class Vote extends Module{
    @Expose
    private String voteId;
    @Expose
    private VoteSubject voteSubject;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public VoteSubject getVoteSubject() {
        return voteSubject;
    }

    public void setVoteSubject(VoteSubject voteSubject) {
        this.voteSubject = voteSubject;
    }
}
