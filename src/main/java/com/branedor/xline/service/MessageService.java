/*
 * Declares message operations: the home message list, reading a message by id, marking it read,
 * and paged searches by user or by a Message template.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.AppMessage;
import com.branedor.xline.model.Message;
import com.branedor.xline.model.Paginator;

import java.util.List;

public interface MessageService {

    List<Message> searchHomeMessageList(long userId);

    Message selectMessageById(Long msgId);

    void updateMessageIsReadById(Long msgId);

    /**
     * Declares the checked IllegalAccessException, so every caller must catch or rethrow it;
     * queryPageMessage declares the same exceptions.
     */
    Paginator<Message> queryPageMessageByUserId(long userId, long pageNum, long pageSize)
            throws IllegalArgumentException, IllegalAccessException;

    Paginator<Message> queryPageMessage(Message message, long pageNum, long pageSize)
            throws IllegalArgumentException, IllegalAccessException;

    List<AppMessage> queryHomeMessageList(long userId);

}
