/*
 * Declares customer operations for one user: editing, searching and merging customer records,
 * reading classifications and frequently used locations, and sending SMS to a batch of customers
 * or to a single one. Batch sending and its count query both take a CustomerSms, and each call is
 * scoped by the caller's userId.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.CustomerOrderByType;
import com.branedor.xline.enums.CustomerType;
import com.branedor.xline.model.Classification;
import com.branedor.xline.model.Customer;
import com.branedor.xline.model.CustomerCondition;
import com.branedor.xline.model.CustomerDetail;
import com.branedor.xline.model.CustomerList;
import com.branedor.xline.model.CustomerSingleSms;
import com.branedor.xline.model.CustomerSms;
import com.branedor.xline.model.CustomerTotal;
import com.branedor.xline.model.LocationFrequency;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.SmsCustomer;
import com.branedor.xline.model.SmsTotal;
import com.branedor.xline.model.UploadCustomer;

import java.util.List;

public interface CustomerService {
    /**
     * Takes an UploadCustomer, whereas modifyCustomer below takes a Customer.
     */
    void modify(long userId, UploadCustomer uploadCustomer);
    
    /**
     * Filters by keyword and CustomerType and sorts by CustomerOrderByType before paging with
     * pageNum and pageSize.
     */
    Paginator<CustomerTotal> search(long userId,String keyword,CustomerType status,CustomerOrderByType orderByType,long pageNum,long pageSize);

	/**
	 * Takes the same CustomerSms that sendBatchMessage sends and returns an SmsTotal for it.
	 */
	SmsTotal queryBatchNumber(long userId, CustomerSms customerSms);

	/**
	 * Takes one target id and a list of source ids; cancelMerge takes exactly the same arguments.
	 */
	void merge(long userId, long targetCustomerId, List<Long> sourceCustomerIdList);

	void cancelMerge(long userId, long targetCustomerId, List<Long> sourceCustomerIdList);

	/**
	 * Unlike search, this takes a CustomerCondition and returns a CustomerList rather than a
	 * Paginator.
	 */
	CustomerList queryCustomerList(long userId, CustomerCondition customerCondition, long pageNum, long pageSize);

	List<Classification> queryClassification(long userId);

	void sendBatchMessage(long userId, CustomerSms customerSms);

	CustomerDetail queryById(long userId, long id);

	Paginator<SmsCustomer> querySmsConsumeList(long userId, long pageNumber, long pageSize);

	/**
	 * @param userId
	 * @param customer
	 */
	void modifyCustomer(long userId, Customer customer);

	/**
	 * @param userId
	 * @param id
	 * @return
	 */
	Customer queryByCustomerId(long userId, Long id);
	
	/**
	 * @param userId
	 * @return
	 */
	List<LocationFrequency> queryLocationFrequencyList(long userId);

	/**
	 * @param userId
	 * @param customer
	 * @return
	 */
	Long saveCustomer(long userId, Customer customer);


	/**
	 * Takes a CustomerSingleSms, unlike the batch path, which takes a CustomerSms.
	 */
	void sendSingleCustomer(long userId,CustomerSingleSms customerSingleSms);
	
	/**
	 * 当输入的手机号不存在的时候,多次使用过的地点列表
	 */
	List<LocationFrequency> queryLocationFrequencyListByPhone(long userId, String phone);
}
