/*
 * Supplies the TabPage for a given tab id.
 */
package com.fenroto.android;

// 选项Tab组件提供者
public interface TabProvider {
    TabPage getTab(int tabId);
}
