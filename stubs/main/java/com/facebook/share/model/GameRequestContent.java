// Stand-in for the Facebook SDK's GameRequestContent.
package com.facebook.share.model;

public class GameRequestContent {
    public enum ActionType {
        SEND
    }

    String message;
    String title;
    String to;
    ActionType actionType;
    String objectId;

    public String getTo() {
        return to;
    }

    public static class Builder {
        private final GameRequestContent content = new GameRequestContent();

        public Builder setMessage(String message) {
            content.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setTo(String to) {
            content.to = to;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            content.actionType = actionType;
            return this;
        }

        public Builder setObjectId(String objectId) {
            content.objectId = objectId;
            return this;
        }

        /**
         * Returns the builder's own object, so later setter calls change it; the SDK builds a
         * copy.
         */
        public GameRequestContent build() {
            return content;
        }
    }
}
