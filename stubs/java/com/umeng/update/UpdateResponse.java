// Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update, not served by any registry):
// what an update check found. The stand-in never finds an update, so it answers with none (null).
package com.umeng.update;

public class UpdateResponse {
}
