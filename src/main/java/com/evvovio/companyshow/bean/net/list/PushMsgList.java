/*
 * Wraps a list of MsgBody entries in a BaseResponse.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.MsgBody;
import com.evvovio.framework.vo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PushMsgList extends BaseResponse {
	private List<MsgBody> pushmsgs;

	public List<MsgBody> getPushmsgs() {
		return pushmsgs;
	}

	public void setPushmsgs(List<MsgBody> pushmsgs) {
		this.pushmsgs = pushmsgs;
	}

	/**
	 * An empty ArrayList is set up front, so getPushmsgs returns a list even if setPushmsgs never
	 * runs.
	 */
	public PushMsgList() {
		pushmsgs = new ArrayList<MsgBody>();
	}

}
