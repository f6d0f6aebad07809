package com.nt.smthk.voucher.model;

import lombok.Data;

/**
 * Request of the status checking and extract page: the output file name for an extract, or the
 * batch and the status word shown for it for a removal.
 */
@Data
public class ExtractModel {

	private String fileName;

	private Integer recordNo;

	private String batchStatus;

}
