/*
 * Holds this package's PROCESS_PUSH_MSG permission name as a string constant.
 */
package com.pellator.union.huawei;

public final class Manifest {
	public static final class permission {
		public static final String PROCESS_PUSH_MSG = "com.pellator.union.huawei.permission.PROCESS_PUSH_MSG";
	}
}
