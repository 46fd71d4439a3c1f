package com.branedor.xline.service;

import com.branedor.xline.model.ComplexTicketSearch;
import com.branedor.xline.model.PdfFile;
import com.branedor.xline.model.PrintCellStyle;
import com.branedor.xline.model.TicketPrintDetail;
import com.branedor.xline.model.TicketSearch;
import com.branedor.xline.model.TicketSearchByCustomer;
import com.branedor.xline.model.TicketSearchBySupplier;

import java.util.Date;
import java.util.List;

/**
 * 打印或生成图片
 */
public interface PrintImgService {

    /**
     * Returns a list of image URLs, so one search can yield several images. The search type is the
     * same ComplexTicketSearch that TicketService.complexSearch takes.
     */
    List<String> exportTicketImgUrlByComplexTicketSearch(long companyId, ComplexTicketSearch search);

    /* 导出货单excel */
    String exportTicketXlsUrlByComplexTicketSearch(long companyId, ComplexTicketSearch search);

    /**
     * 导出零担车次excel
     * 
     * @param companyId
     * @param truckLoadingId
     * @return
     */
    String exportTruckLoadingXlsUrl(long companyId, long truckLoadingId);

    /**
     * Same parameters as exportTruckLoadingXlsUrl, so a caller picks between the two by name
     * alone.
     */
    String exportTruckLoadingXlsUrl2(long companyId, long truckLoadingId);

    /**
     * 按车次生成图片
     * 
     * @param companyId
     * @param truckLoadingId
     * @param ticketIds
     * @return
     */
    List<String> genterTruckLoadingImgUrl(long companyId, long truckLoadingId,
            List<Long> ticketIds);

    /* 按车次生成pdf */
    List<PdfFile> genterTruckLoadingPdfUrl(long companyId, long truckLoadingId,
            List<Long> ticketIds);

    /* 生成pdf */
    List<PdfFile> genterTruckLoadingPdfUrl2(long companyId, long truckLoadingId,
            List<Long> ticketIds);

    /* 导出图片 */
    List<String> genterTruckLoadingImgUrl2(long companyId, long truckLoadingId,
            List<Long> ticketIds);


    /**
     * 按车次生成客户化版本的图片
     * @param companyId		公司id
     * @param truckLoadingId	车次id
     * @param ticketIds		要生成图片的货单id
     * @return  图片链接
     */
    List<String> genterCustomerizeTruckLoadingImgUrl(long companyId, long truckLoadingId, List<Long> ticketIds);

    /**
     * 按车次生成客户化版本的Pdf
     * @param companyId		公司id
     * @param truckLoadingId	车次id
     * @param ticketIds		要生成图片的货单id
     * @return  pdf文件
     */
    List<PdfFile> genterCustomerizeTruckLoadingPdfUrl(long companyId, long truckLoadingId, List<Long> ticketIds);

    /**
     * 导出车次的客户化的excel
     * @param companyId
     * @param truckLoadingId
     * @return
     */
    String exportCustomerizeTruckLoadingXlsUrl(long companyId, long truckLoadingId);

    /**
     * 导出客户的货单
     * @param companyId
     * @param search
     * @return
     */
    String exportCustomerTicketImageUrl(long companyId, TicketSearchByCustomer search);

    /**
     * 生成客户的货单图片（多页）
     * @param companyId
     * @param search
     * @return
     */
    List<String> generateCustomerTicketImageUrl(long companyId, TicketSearchByCustomer search);

    /**
     * 导出给供应商的excel
     * @param companyId
     * @param search
     * @return
     */
    String exportSupplierTicketXls(long companyId, TicketSearchBySupplier search);

    /**
     * 生成供应商的货单图片（多页）
     * @param companyId
     * @param search
     * @return
     */
    List<String> generateSupplierTicketImageUrl(long companyId, TicketSearchBySupplier search);

    /**
     * Takes a plain TicketSearch, unlike generateCustomerTicketImageUrl, which takes a
     * TicketSearchByCustomer. The two names differ only in Img and Image, so check the parameter
     * type.
     */
    List<String> generateCustomerTicketImgUrl(long companyId, TicketSearch search);

    /**
     * Per-company print cell settings. The same element type is passed back to
     * updateCompanyPrintCellConfig.
     */
    List<PrintCellStyle> queryCompanyPrintCellConfig(long companyId);

    /**
     * The settings are passed as a whole list for the company.
     */
    void updateCompanyPrintCellConfig(long companyId, List<PrintCellStyle> printCellStyles);

    /**
     * Needs only the company id; no list is passed.
     */
    void clearPrintCellConfig(long companyId);

    /**
     * No company parameter, so the value is not per company. The return is a boxed Long, so
     * callers unboxing it must allow for null.
     */
    Long queryA4TemplateMaxWidth();

    /**
     * Both time bounds are Dates and are scoped to one company and one customer.
     */
    String exportMyTransferToCustomerTickets(long companyId, long customerId, Date startTime, Date endTime);

    /**
     * Takes the same parameters as exportMyTransferToCustomerTickets and also returns a single
     * string.
     */
    String exportTransferListByCustomer(long companyId, long customerId, Date startTime, Date endTime);

    /**
     * Answers as a boolean for the given company and ticket; queryOtherCompanyPrintTicket takes
     * the same pair.
     */
    boolean canPrintOtherCompanyTicket(long companyId, long ticketId);

    TicketPrintDetail queryOtherCompanyPrintTicket(long companyId, long ticketId);

}
