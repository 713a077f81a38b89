package org.prirenia.iimm.chat.bean;

/**
 * A public account's chat menu.
 */
public class PublicMenu {
    /** One entry: it opens its url, or, with a menu id, the app's handler for that id. */
    public static class MenuListBean {
        private String menuId;
        private String url;

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
