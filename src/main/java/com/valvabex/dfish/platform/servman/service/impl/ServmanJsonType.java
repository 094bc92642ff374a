package com.valvabex.dfish.platform.servman.service.impl;

import com.valvabex.dfish.platform.servman.service.ServmanType.ClientRemoteReport;
import com.valvabex.dfish.platform.servman.service.ServmanType.ServAccount;
import com.valvabex.dfish.platform.servman.service.ServmanType.ServStatus;
import com.valvabex.dfish.platform.util.json.AbstractExceptionHolder;

import java.util.List;

/**
 * Requests and responses of the routing server ("/serv/servmanJson") that clients and servers of
 * the platform send. Gson writes and reads their fields, so a field name is the name on the wire.
 */
public class ServmanJsonType {

	/** Asks for the endpoints of the service named in servStatus. */
	public static class GetAvailableServerRequest {
		private ServStatus servStatus;

		public ServStatus getServStatus() {
			return servStatus;
		}

		public void setServStatus(ServStatus servStatus) {
			this.servStatus = servStatus;
		}
	}

	/** The endpoints (base URLs) of the service. */
	public static class GetAvailableServerResponse extends AbstractExceptionHolder<List<String>> {
	}

	public static class ReportServStatusRequest {
		private ServStatus servStatus;

		public ServStatus getServStatus() {
			return servStatus;
		}

		public void setServStatus(ServStatus servStatus) {
			this.servStatus = servStatus;
		}
	}

	public static class ReportServPerformRequest {
		private ServStatus servStatus;

		public ServStatus getServStatus() {
			return servStatus;
		}

		public void setServStatus(ServStatus servStatus) {
			this.servStatus = servStatus;
		}
	}

	public static class FilterByAccountRequest {
		private ServAccount servAccount;

		public ServAccount getServAccount() {
			return servAccount;
		}

		public void setServAccount(ServAccount servAccount) {
			this.servAccount = servAccount;
		}
	}

	/** An account is accepted when the answer has no exceptionMsg and no exceptionCode. */
	public static class FilterByAccountResponse extends AbstractExceptionHolder<Object> {
	}

	public static class ClientRemoteReportRequest {
		private ClientRemoteReport remoteReport;

		public ClientRemoteReport getRemoteReport() {
			return remoteReport;
		}

		public void setRemoteReport(ClientRemoteReport remoteReport) {
			this.remoteReport = remoteReport;
		}
	}
}
