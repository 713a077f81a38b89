package org.prirenia.iimm.chat.bean;

/**
 * A server node, by its name.
 */
public class NodeInfo {
    private String nodeName;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
