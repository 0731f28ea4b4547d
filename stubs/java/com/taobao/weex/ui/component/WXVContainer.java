// Stand-in for Weex (com.taobao.weex; not served): the parent container of a component (only passed through).
package com.taobao.weex.ui.component;

public class WXVContainer {
}
