// Stand-in for Weex (com.taobao.weex; not served): the page's description of a component (only passed through).
package com.taobao.weex.ui.action;

public class BasicComponentData {
}
