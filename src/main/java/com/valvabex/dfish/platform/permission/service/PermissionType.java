/*
 * Four plain records of the permission model, each a static nested class of private fields with a
 * getter and setter apiece and no logic or checks. They link through id strings, not object
 * references. An operation and a resource name their category through cateId, and a resource names
 * its parent through resParent. A permission names a resource and an operation through resId and
 * operId, together with a roleId or a userId. Order values are boxed Long and are null when
 * absent.
 */
package com.valvabex.dfish.platform.permission.service;

/**
 * Records of the permission service as they travel over its JSON services. Gson writes and reads
 * their fields, so a field name is the name on the wire. Categories group resources and
 * operations; a permission lets a role or a user perform an operation on a resource.
 */
public class PermissionType {

	/**
	 * cateId is the value that operations and resources store to point here; cateCode is the key
	 * the code-based requests of PermissionJsonType send.
	 */
	public static class PubCategory {
		private String cateId;
		private String cateCode;
		private String cateName;
		/**
		 * Boxed Long: null when no order is set, so sorting by it needs a null case.
		 */
		private Long cateOrder;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}

		public String getCateName() {
			return cateName;
		}

		public void setCateName(String cateName) {
			this.cateName = cateName;
		}

		public Long getCateOrder() {
			return cateOrder;
		}

		public void setCateOrder(Long cateOrder) {
			this.cateOrder = cateOrder;
		}
	}

	public static class PubOperation {
		private String operId;
		private String operCode;
		private String operName;
		/**
		 * The cateId of the PubCategory that this operation belongs to.
		 */
		private String cateId;

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}

		public String getOperCode() {
			return operCode;
		}

		public void setOperCode(String operCode) {
			this.operCode = operCode;
		}

		public String getOperName() {
			return operName;
		}

		public void setOperName(String operName) {
			this.operName = operName;
		}

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
	}

	/** A resource: resources form a tree through resParent; resPath is its path from the top. */
	public static class PubResource {
		private String resId;
		private String resCode;
		private String resName;
		private String cateId;
		/**
		 * The resId of the parent PubResource; nothing here keeps it in step with resPath, so a
		 * change to one needs the other updated as well.
		 */
		private String resParent;
		private String resPath;
		private Long resOrder;

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}

		public String getResName() {
			return resName;
		}

		public void setResName(String resName) {
			this.resName = resName;
		}

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}

		public String getResParent() {
			return resParent;
		}

		public void setResParent(String resParent) {
			this.resParent = resParent;
		}

		public String getResPath() {
			return resPath;
		}

		public void setResPath(String resPath) {
			this.resPath = resPath;
		}

		public Long getResOrder() {
			return resOrder;
		}

		public void setResOrder(Long resOrder) {
			this.resOrder = resOrder;
		}
	}

	/**
	 * Holds both roleId and userId with no check between them, so a reader has to test which one
	 * is set.
	 */
	public static class PubPermission {
		private String roleId;
		private String userId;
		private String resId;
		private String operId;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}
	}
}
