/*
 * An ad entry; it carries only the shared TsouBean fields.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ADBean extends TsouBean {
}
